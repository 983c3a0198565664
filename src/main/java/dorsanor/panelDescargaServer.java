package dorsanor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * First card: pick a version from a remote list, then accept the EULA, download the jar, or start
 * it.
 */
public class panelDescargaServer extends JPanel implements ActionListener{
	/**
	 * The version name and ".txt" are appended to this. That file holds the jar's download URL.
	 */
	private static String pathServidores = "https://raw.files.example/servers-hub/main/servers_links/server_";
	private List<String> opciones = new ArrayList<String>();
    private JFrame ventanaPrincipal;
    private CardLayout layoutPadre;
    JComboBox<String> menu;
    public MinecraftServerPanel panelServidor;

	public panelDescargaServer(JFrame padre, CardLayout layoutPadre){
        ventanaPrincipal = padre;
        this.layoutPadre = layoutPadre;

		//Descargar archivo con el elemento URLContentReader
		URLContentReader reader = new URLContentReader();
		//lee el contenido de la pagina y lo guarda en un string
		String contenido = reader.obtenerContenidoURL("https://raw.files.example/servers-hub/main/server_options.txt");
		//Separar por comas el contenido y crear la lista
		StringTokenizer st = new StringTokenizer(contenido, ",");
		// Options are comma separated. Empty tokens are skipped, but spaces around a name are
		// kept.
		while(st.hasMoreTokens()){
			opciones.add(st.nextToken());
		}
		//fin descarga de archivo con el elemento URLContentReader

		//Usar multiples elementos en el JComboBox con la lista de opciones
		menu = new JComboBox<String>(opciones.toArray(new String[0]));
		//aumentar el tamaño del JComboBox
		menu.setPreferredSize(new Dimension(450, 25));

		//Agregar el JComboBox al panel
		this.add(menu, BorderLayout.CENTER);

		//Crear boton
		JButton boton = new JButton("Continuar");

		//Agregar boton al panel
		this.add(boton, BorderLayout.LINE_END);

        boton.addActionListener(this);
	}

    /**
     * Opens a separate progress window and saves the jar as server/server_<version>.jar. The
     * downloader receives this panel.
     */
    public void descargarServidor(){
        JFrame ventanaDescarga = new JFrame();
        String serverVersion = menu.getSelectedItem().toString();
        ventanaDescarga.setTitle("Descargando Minecraft Server " + serverVersion);

        FileDownloader downloader = new FileDownloader();

        URLContentReader reader = new URLContentReader();

        ventanaDescarga.add(downloader);
        ventanaDescarga.setSize(400, 200);
        ventanaDescarga.setVisible(true);
        String url = pathServidores + serverVersion + ".txt";

        downloader.descargar(reader.obtenerContenidoURL(url), "server/server_"+serverVersion+".jar", ventanaDescarga, this);
    }

    public void iniciarServidor() {
        // The launcher already runs in server/, so the jar name has no folder prefix here.
        panelServidor = new MinecraftServerPanel("server_" + menu.getSelectedItem().toString() + ".jar");
        ventanaPrincipal.add(panelServidor);
        // Registered under the "Servidor" card name and shown right away.
        layoutPadre.addLayoutComponent(panelServidor, "Servidor");
        layoutPadre.show(ventanaPrincipal.getContentPane(), "Servidor");
    }

    @Override
    public void actionPerformed(ActionEvent e){
        // Order is EULA first, then the download if the jar is missing, otherwise start. The EULA
        // window starts the download itself.
        if(!manejadorArchivosTexto.existeArchivo("server", "eula", ".txt")){
            new ventanaEula(ventanaPrincipal, this);
        } else if(!manejadorArchivosTexto.existeArchivo("server", "server_" + menu.getSelectedItem().toString(), ".jar")){
            descargarServidor();
        } else {
            iniciarServidor();
        }
    }
}

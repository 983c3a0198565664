/*
 * Main window: it checks for an update first, waiting while that dialog is open, then hosts the
 * download panel in a CardLayout that can later switch to the server panel. On close it sends stop
 * to any running server, then exits.
 */
package dorsanor;

import java.awt.CardLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

@SuppressWarnings("serial")
public class ventanaPrincipal extends JFrame{
	public ventanaPrincipal(){
		//busqueda de actualizacion
		VersionUpdater.getUpdate(this);

		setSize(500, 500);
		setTitle("Minecraft Shadow Network");
		// Closing does nothing by itself, so the window listener controls shutdown.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		CardLayout layout = new CardLayout();
		setLayout(layout);

		panelDescargaServer panelDescarga = new panelDescargaServer(this, layout);
		// Agregar los JPanels al CardLayout

		add(panelDescarga);

		// Agregar listener de cierre de ventana
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Null until a server has been started from the download panel.
				MinecraftServerPanel panelServer = panelDescarga.panelServidor;
				if (panelServer != null) {
					panelServer.stopServer();
				}
				dispose();
				// The exit follows right after the stop command is sent, without waiting for the
				// server process to end.
				System.exit(0);
			}
		});

		setVisible(true);
	}
}

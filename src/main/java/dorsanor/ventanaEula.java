package dorsanor;

import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Asks for EULA acceptance before the first download. The main window stays disabled until it is
 * accepted.
 */
public class ventanaEula extends JFrame {
    private JCheckBox checkBox;
    private final JButton continuarButton;

    public ventanaEula(JFrame abuelo, panelDescargaServer padre) {
        abuelo.setEnabled(false);
        // Configurar la ventana
        setTitle("Ventana Informativa");
        setSize(450, 100);
        // Closing this window exits the whole application.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setLocationRelativeTo(null); // Centrar la ventana en la pantalla

        // Configurar el layout de la ventana
        setLayout(new FlowLayout());

        // Emitir un pitido al iniciar la ventana
        Toolkit.getDefaultToolkit().beep();

        // Crear el texto personalizado
        JLabel textoLabel = new JLabel("Debes aceptar los términos y condiciones (EULA) antes de proceder.");
        add(textoLabel);

        // Crear la checkbox
        checkBox = new JCheckBox("Aceptar términos y condiciones");
        add(checkBox);

        // Crear el botón
        continuarButton = new JButton("Continuar");
        add(continuarButton);

        // Agregar el listener al botón
        continuarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The server folder is created before anything is written into it, even when the
                // box is unchecked.
                manejadorArchivosTexto.crearCarpetaServer();
                if (checkBox.isSelected()) {
                    // Acciones a realizar si la checkbox está seleccionada
                    abuelo.setEnabled(true);
                    // The download starts before eula.txt is written; both go into the server
                    // folder.
                    padre.descargarServidor();
                    // The server jar needs eula=true in this file before it will run.
                    manejadorArchivosTexto.crearArchivoTexto("server", "eula", "#By changing the setting below to TRUE you are indicating your agreement to our EULA (https://account.mojang.com/documents/minecraft_eula).\n" +
                            "#Sat May 20 14:26:30 CEST 2023\n" +
                            "eula=true");
                    dispose(); // Cerrar la ventana actual
                } else {
                    // Emitir un pitido
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null, "Debes aceptar los términos y condiciones.");
                }
            }
        });

        // Mostrar la ventana
        setVisible(true);
    }
}

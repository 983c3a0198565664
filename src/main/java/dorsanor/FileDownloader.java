/*
 * Downloads a URL into a local file on a background thread while this panel shows a status label
 * and a percentage bar. Every Swing change is posted to the event thread. On success the given
 * window is disposed and the parent's iniciarServidor runs. On an I/O error the file is deleted
 * and the label shows the message.
 */
package dorsanor;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class FileDownloader extends JPanel {
    private JProgressBar barraProgreso;
    private JLabel estadoLabel;

    public FileDownloader() {
        setLayout(new BorderLayout());
        barraProgreso = new JProgressBar(0, 100);
        barraProgreso.setStringPainted(true);
        estadoLabel = new JLabel("Descargando...");
        add(estadoLabel, BorderLayout.NORTH);
        add(barraProgreso, BorderLayout.CENTER);
    }

    public void descargar(String url, String destino, JFrame ventanaDescarga, panelDescargaServer padre) {
        //la descarga va en otro hilo para que la ventana se siga pintando
        Thread hiloDescarga = new Thread(() -> {
            try {
                URLConnection conexion = new URL(url).openConnection();
                // getContentLengthLong gives -1 when no length is sent, and the percentage step
                // below then keeps the bar at 0.
                long total = conexion.getContentLengthLong();
                try (InputStream entrada = conexion.getInputStream(); OutputStream salida = new FileOutputStream(destino)) {
                    byte[] buffer = new byte[8192];
                    long descargado = 0;
                    int leidos;
                    while ((leidos = entrada.read(buffer)) != -1) {
                        salida.write(buffer, 0, leidos);
                        descargado += leidos;
                        // Example: 4096 of 16384 bytes gives 409600 / 16384 = 25. Multiplying in
                        // long before dividing keeps integer division from flooring each step to
                        // 0.
                        int porcentaje = total > 0 ? (int) (descargado * 100 / total) : 0;
                        // Each pass declares a fresh effectively final porcentaje, so the lambda
                        // can capture it.
                        SwingUtilities.invokeLater(() -> barraProgreso.setValue(porcentaje));
                    }
                }
                SwingUtilities.invokeLater(() -> {
                    ventanaDescarga.dispose();
                    padre.iniciarServidor();
                });
            } catch (IOException e) {
                // A failed download leaves no partial file at destino.
                new File(destino).delete();
                SwingUtilities.invokeLater(() -> estadoLabel.setText("ERROR " + e.getMessage()));
            }
        });
        hiloDescarga.start();
    }
}

/*
 * Runs a server jar as a child java process inside the server folder and shows its console output
 * in a read-only, auto-scrolling text area. A background thread reads the process output line by
 * line and passes each line to the Swing event thread through appendText. Commands reach the
 * process input through sendCommand, which writes nothing while the panel's shared stopped flag is
 * set. alTerminar lets a caller run an action once the process has ended.
 */
package dorsanor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class MinecraftServerLauncher extends JScrollPane {
    private Process process;
    private BufferedWriter inputWriter;
    private JTextArea textArea;

    public MinecraftServerLauncher(String jarFilePath) {
        textArea = new JTextArea();
        textArea.setEditable(false);
        setViewportView(textArea);

        try {
            // The headless property keeps the child JVM from opening AWT windows, so its output
            // only reaches this pane; the working directory is server/, so the jar path is
            // resolved inside that folder.
            process = Runtime.getRuntime().exec(new String[] { "java", "-Djava.awt.headless=true", "-jar", jarFilePath }, null, new File("server/"));
            // The process is checked right after it starts; if it has already exited, the whole
            // application ends with status -1.
            if (process.isAlive()) {
                appendText("Se va a ejecutar : " + jarFilePath);
            } else {
                appendText("ERROR : No se pudo iniciar el servidor, tal vez no se encuentre el archivo");
                System.exit(-1);
            }
            inputWriter = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));

            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            // readLine blocks until the server prints or closes its output, so reading runs off
            // the Swing thread; null means the stream closed because the server ended.
            Thread outputThread = new Thread(() -> {
                try {
                    appendText("Iniciando Servidor...");
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        appendText(line);
                    }
                    appendText("El servidor se ha cerrado...");
                } catch (IOException e) {
                    appendText("ERROR " + e.getMessage());
                }
            });
            outputThread.start();
        } catch (IOException e) {
            appendText("ERROR " + e.getMessage());
        }
    }

    public void sendCommand(String command)  {
        try {
            // A command is dropped silently when the stopped flag is set or when exec failed and
            // the writer was never created; the line end and flush deliver it to the server at
            // once.
            if(!MinecraftServerPanel.isStoped && inputWriter != null){
                inputWriter.write(command);
                inputWriter.newLine();
                inputWriter.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If exec failed, process is null and the action runs at once on the caller's thread;
     * otherwise it runs when the onExit future completes, possibly on another thread.
     */
    public void alTerminar(Runnable accion) {
        if (process == null) {
            accion.run();
        } else {
            process.onExit().thenRun(accion);
        }
    }

    public void refreshText(){
        SwingUtilities.invokeLater(() -> {
            JScrollBar verticalScrollBar = getVerticalScrollBar();
            verticalScrollBar.setValue(verticalScrollBar.getMaximum());
        });
    }

    /**
     * Every text change is queued on the Swing event thread because the reader thread also calls
     * this.
     */
    private void appendText(String line) {
        SwingUtilities.invokeLater(() -> {
            textArea.append(line + "\n");
            refreshText();
        });
    }
}

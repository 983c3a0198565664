/*
 * Wraps one launcher in a panel with Save, Restart and Stop buttons and a command field, and turns
 * each action into a console command for the running server. The static isStoped flag is shared
 * with the launcher: stopServer sets it, which blocks further commands, and startServer clears it.
 * Restart sends stop, then waits for the old process to exit before it swaps in a new launcher, so
 * the new server starts only after the old one is gone.
 */
package dorsanor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class MinecraftServerPanel extends JPanel {
    private MinecraftServerLauncher serverLauncher;
    private JTextField commandTextField;
    private String jarFilePath;
    /**
     * Static, so a single value is shared by every panel and launcher.
     */
    public static boolean isStoped = false;

    public MinecraftServerPanel(String jarFilePath) {
        setLayout(new BorderLayout());
        this.jarFilePath = jarFilePath;

        serverLauncher = new MinecraftServerLauncher(jarFilePath);
        add(serverLauncher, BorderLayout.CENTER);

        JButton saveButton = new JButton("Save");
        JButton restartButton = new JButton("Restart");
        JButton stopButton = new JButton("Stop");

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(saveButton);
        buttonPanel.add(restartButton);
        buttonPanel.add(stopButton);

        commandTextField = new JTextField();
        // Pressing Enter in the field fires this listener and sends its text.
        commandTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                sendCommand();
            }
        });

        // Two rows, with the buttons above and the command field below.
        JPanel panelInferior = new JPanel(new GridLayout(2, 1));
        panelInferior.add(buttonPanel);
        panelInferior.add(commandTextField);
        add(panelInferior, BorderLayout.SOUTH);

        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveServer();
            }
        });

        restartButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                restartServer();
            }
        });

        stopButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stopServer();
            }
        });
    }

    private void saveServer() {
        serverLauncher.sendCommand("save-all");
    }

    private void restartServer() {
        // If the server is already stopped, no second stop is sent; the flag would drop it anyway.
        if(!isStoped){
            stopServer();
        }
        //el nuevo arranca cuando el anterior termina, sin bloquear la ventana
        MinecraftServerLauncher anterior = serverLauncher;
        // The callback goes through invokeLater because onExit may complete off the Swing thread;
        // comparing against anterior skips a stale restart: with two quick clicks, the first
        // callback swaps in launcher B, and the second sees B instead of A and does nothing.
        serverLauncher.alTerminar(() -> SwingUtilities.invokeLater(() -> {
            if (serverLauncher == anterior) {
                startServer();
            }
        }));
    }

    public void stopServer() {
        // Stop is sent before the flag is set, because sendCommand drops everything once the flag
        // is true.
        serverLauncher.sendCommand("stop");
        System.err.println("CERRANDO SERVIDOR...");
        isStoped = true;
    }

    private void startServer() {
        remove(serverLauncher);
        serverLauncher = new MinecraftServerLauncher(jarFilePath);
        add(serverLauncher, BorderLayout.CENTER);
        isStoped = false;
        // The component tree changed after display, so layout and painting must be redone.
        revalidate();
        repaint();
    }

    private void sendCommand() {
        String command = commandTextField.getText();
        serverLauncher.sendCommand(command);
        // The field is cleared even when the command was dropped.
        commandTextField.setText("");
    }
}

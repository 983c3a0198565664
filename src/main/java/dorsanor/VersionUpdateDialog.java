/*
 * Modal dialog that tells the user a newer version exists and offers to update or cancel. Because
 * it is modal, the caller's setVisible(true) blocks until a button disposes the dialog. After
 * that, isUpdateSelected reports the choice.
 */
package dorsanor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class VersionUpdateDialog extends JDialog{
    private JLabel messageLabel;
    private JButton updateButton;
    private JButton cancelButton;
    /**
     * Stays false if the window is closed without a button, which reads as declining.
     */
    private boolean updateSelected;

    public VersionUpdateDialog(Frame owner) {
        // The true argument makes the dialog modal, which lets the caller read the result right
        // after setVisible returns.
        super(owner, "Nueva versión disponible", true);

        setSize(400, 200);
        setLayout(new BorderLayout());

        messageLabel = new JLabel("¡Hay una nueva versión disponible!");
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        messageLabel.setFont(new Font("Arial", Font.BOLD, 18));

        updateButton = new JButton("Actualizar");
        cancelButton = new JButton("Cancelar");

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(updateButton);
        buttonPanel.add(cancelButton);

        add(messageLabel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);

        updateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateSelected = true;
                // dispose ends the modal wait in the caller.
                dispose();
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateSelected = false;
                dispose();
            }
        });
    }

    /**
     * Meaningful only after the dialog has closed.
     */
    public boolean isUpdateSelected() {
        return updateSelected;
    }
}

/*
 * Compares a remote version number with the one in the local version.txt, and asks the user
 * through the modal dialog only when the remote one is greater; the answer is only printed.
 */
package dorsanor;

import javax.swing.JFrame;

public class VersionUpdater {
	private static final String gitVersionPath = "https://raw.files.example/shadow-network/main/version";

    public static void getUpdate(JFrame frame){
        URLContentReader reader = new URLContentReader();
        // Both texts are parsed as decimals, so remote 1.3 against local 1.2 shows the dialog,
        // while an equal or lower value does nothing; text that is not a number throws
        // NumberFormatException.
        Double versionGit = Double.parseDouble(reader.obtenerContenidoURL(gitVersionPath));
        Double versionLocal = Double.parseDouble(manejadorArchivosTexto.obtenerContenidoArchivo("version.txt"));
        if(versionGit > versionLocal){
            VersionUpdateDialog ventanaUpdate = new VersionUpdateDialog(frame);
            ventanaUpdate.setLocationRelativeTo(frame);
            ventanaUpdate.setVisible(true);
            if(ventanaUpdate.isUpdateSelected()){
                System.out.println("Actualizando...");
            } else {
                System.out.println("Otra vez sera <3");
            }
        }
    }
}

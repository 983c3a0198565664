/*
 * Runs the Continuar flow end to end: EULA acceptance, download of the server jar from the
 * loopback host, and the console that drives the launched server. The tests share the static
 * principal window and the server folder on disk. They run in @Order order, and each depends on
 * the state the one before it leaves.
 */
package dorsanor;

import static dorsanor.Prueba.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Continuar: EULA, descarga y consola del servidor, con el servidor de prueba de stubs/. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServidorTest {
    private static byte[] jar;
    private static ventanaPrincipal principal;

    @BeforeAll
    static void iniciar() throws Exception {
        // These same bytes are served and later compared with the downloaded file.
        jar = Files.readAllBytes(Path.of("../host/servidor.jar"));
        String direccion = iniciarHost();
        archivos.put("/shadow-network/main/version", Files.readAllBytes(Path.of("version.txt")));
        archivos.put("/servers-hub/main/server_options.txt", "1.20.4,1.19.4".getBytes());
        // The 1.19.4 link file points back at this host's /jar path, so the download also stays on
        // loopback.
        archivos.put("/servers-hub/main/servers_links/server_1.19.4.txt", (direccion + "/jar\n").getBytes());
        archivos.put("/jar", jar);
    }

    @AfterAll
    static void terminar() throws Exception {
        cerrarTodo();
    }

    private static void abrirYContinuar() throws Exception {
        iniciarPrograma();
        esperar(() -> ventana(ventanaPrincipal.class, v -> true) != null);
        principal = ventana(ventanaPrincipal.class, v -> true);
        SwingUtilities.invokeAndWait(() -> {
            buscar(principal, JComboBox.class).get(0).setSelectedItem("1.19.4");
            boton(principal, "Continuar").doClick();
        });
    }

    private static JTextArea consola() {
        return buscar(principal, JTextArea.class).get(0);
    }

    private static void esperarLinea(String linea) throws Exception {
        esperar(() -> Arrays.asList(consola().getText().split("\n")).contains(linea));
    }

    @Test
    @Order(1)
    void laEulaSeAceptaYElServidorSeDescargaYArranca() throws Exception {
        abrirYContinuar();
        ventanaEula eula = ventana(ventanaEula.class, v -> true);
        assertNotNull(eula);
        // The main window stays disabled while the EULA window is open.
        assertFalse(principal.isEnabled());

        // invokeLater is used because the warning below is a JOptionPane dialog that would block a
        // waiting event call until it closes.
        SwingUtilities.invokeLater(() -> boton(eula, "Continuar").doClick());
        esperar(() -> ventana(JDialog.class, d -> !buscar(d, JOptionPane.class).isEmpty()) != null);
        JDialog aviso = ventana(JDialog.class, d -> true);
        assertEquals("Debes aceptar los términos y condiciones.", buscar(aviso, JOptionPane.class).get(0).getMessage());
        // Without the checkbox, nothing may be written to server/eula.txt.
        assertFalse(new File("server/eula.txt").exists());
        SwingUtilities.invokeAndWait(() -> aviso.dispose());

        SwingUtilities.invokeAndWait(() -> {
            buscar(eula, JCheckBox.class).get(0).setSelected(true);
            boton(eula, "Continuar").doClick();
            // The download window must exist before doClick returns, and its title must end with
            // the chosen version.
            assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(v -> v.getTitle().startsWith("Descargando") && v.getTitle().endsWith(" 1.19.4")));
        });
        assertTrue(Files.readAllLines(Path.of("server/eula.txt")).contains("eula=true"));
        assertTrue(principal.isEnabled());
        esperar(() -> !buscar(principal, MinecraftServerPanel.class).isEmpty());
        // The saved jar must match the served bytes exactly, under the name server_<version>.jar.
        assertArrayEquals(jar, Files.readAllBytes(Path.of("server/server_1.19.4.jar")));
        assertNull(ventana(JFrame.class, v -> v.getTitle().startsWith("Descargando")));
        // The test server prints this line only after finding eula=true, so this also proves the
        // EULA file took effect.
        esperarLinea("Listo! Escribe un comando");
    }

    @Test
    @Order(2)
    void laConsolaEnviaComandosGuardaParaYReinicia() throws Exception {
        JTextField comando = buscar(principal, JTextField.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            comando.setText("hola");
            comando.postActionEvent();
        });
        esperarLinea("Comando desconocido: hola");
        // Sending a command clears the field.
        assertEquals("", comando.getText());

        SwingUtilities.invokeAndWait(() -> boton(principal, "Save").doClick());
        esperarLinea("Mundo guardado en mundo.txt");
        assertTrue(new File("server/mundo.txt").exists());

        SwingUtilities.invokeAndWait(() -> boton(principal, "Stop").doClick());
        esperarLinea("El servidor se ha cerrado...");

        for (int vez = 0; vez < 2; vez++) { //parado, y luego en marcha: el nuevo espera a que el anterior suelte el mundo
            JTextArea anterior = consola();
            SwingUtilities.invokeAndWait(() -> boton(principal, "Restart").doClick());
            // Restart puts in a new console, so waiting for the old JTextArea to disappear shows
            // that the new panel is in place.
            esperar(() -> !buscar(principal, JTextArea.class).contains(anterior));
            esperarLinea("Listo! Escribe un comando");
        }
        SwingUtilities.invokeAndWait(() -> boton(principal, "Stop").doClick());
        esperarLinea("El servidor se ha cerrado...");
    }

    @Test
    @Order(3)
    void conEulaYServidorDescargadoContinuarLoArranca() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            buscar(principal, MinecraftServerPanel.class).get(0).stopServer();
            principal.dispose();
        });
        // With /jar gone any new download would fail, so reaching the ready line shows the
        // downloaded jar was reused.
        archivos.remove("/jar");
        MinecraftServerPanel.isStoped = false; //como en un programa recien iniciado
        abrirYContinuar();
        // Because eula.txt already says eula=true, no EULA window appears.
        assertNull(ventana(ventanaEula.class, v -> true));
        esperarLinea("Listo! Escribe un comando");
        SwingUtilities.invokeAndWait(() -> boton(principal, "Stop").doClick());
        esperarLinea("El servidor se ha cerrado...");
    }
}

/*
 * Tests the start-up version check against the loopback host from Prueba. Each test serves a
 * version file and a server version list, then starts the program on its own thread. It waits for
 * windows to show and covers both the update-dialog path and the no-update path, including what
 * the program prints to System.out.
 */
package dorsanor;

import static dorsanor.Prueba.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ActualizacionTest {
    private final ByteArrayOutputStream salida = new ByteArrayOutputStream();
    private final PrintStream salidaOriginal = System.out;
    private double versionLocal;

    @BeforeEach
    void iniciar() throws Exception {
        iniciarHost();
        // The served version is derived from the local version.txt, so the tests follow the
        // project's current version.
        versionLocal = Double.parseDouble(Files.readString(Path.of("version.txt")).trim());
        // URLContentReader joins lines with no separator, so this text arrives as
        // 1.20.4,1.19.4,1.8.9, the three entries the menu test expects.
        archivos.put("/servers-hub/main/server_options.txt", "1.20.4,1.19.4,\n1.8.9\n".getBytes());
        // System.out is captured so tests can assert on printed lines, and terminar restores it.
        System.setOut(new PrintStream(salida, true));
    }

    @AfterEach
    void terminar() throws Exception {
        System.setOut(salidaOriginal);
        cerrarTodo();
    }

    @ParameterizedTest
    @CsvSource({"Actualizar, Actualizando...", "Cancelar, Otra vez sera <3"})
    void unaVersionNuevaAbreElDialogo(String boton, String linea) throws Exception {
        // Adding 0.1 makes the served version newer than the local one. For example, local 1.0 is
        // served as 1.1.
        archivos.put("/shadow-network/main/version", (versionLocal + 0.1 + "\n").getBytes());
        iniciarPrograma();
        esperar(() -> ventana(JDialog.class, d -> d.getTitle().equals("Nueva versión disponible")) != null);
        JDialog dialogo = ventana(JDialog.class, d -> true);
        SwingUtilities.invokeAndWait(() -> boton(dialogo, boton).doClick());
        esperar(() -> ventana(ventanaPrincipal.class, v -> true) != null);
        // Either button must close the dialog and still let the main window open.
        assertFalse(dialogo.isDisplayable());
        assertEquals(linea, salida.toString().trim());
    }

    @Test
    void sinVersionNuevaSeAbreLaVentanaConLasVersionesDelHost() throws Exception {
        archivos.put("/shadow-network/main/version", (versionLocal + "\n").getBytes());
        iniciarPrograma();
        esperar(() -> ventana(ventanaPrincipal.class, v -> true) != null);
        assertNull(ventana(JDialog.class, d -> true));
        ventanaPrincipal principal = ventana(ventanaPrincipal.class, v -> true);
        JComboBox<?> menu = buscar(principal, JComboBox.class).get(0);
        String[] versiones = new String[menu.getItemCount()];
        for (int i = 0; i < versiones.length; i++) {
            versiones[i] = menu.getItemAt(i).toString();
        }
        assertArrayEquals(new String[] {"1.20.4", "1.19.4", "1.8.9"}, versiones);
        assertTrue(boton(principal, "Continuar").isShowing());
        assertEquals("", salida.toString());
    }
}

/*
 * Shared test helpers built on static state: a loopback HTTP server that serves bytes by URL path,
 * a launcher for the program, a polling wait, and lookups for showing windows and nested
 * components. iniciarHost must run before iniciarPrograma so that dorsanor.host already points at
 * the server. cerrarTodo stops the server and disposes every window.
 */
package dorsanor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

/** Ayudas de los tests: un host de archivos en loopback, esperas y busqueda de componentes. */
class Prueba {
    static final Map<String, byte[]> archivos = new HashMap<>();
    private static HttpServer host;

    /** Sirve los archivos del mapa y apunta el ajuste dorsanor.host a este host. */
    static String iniciarHost() throws IOException {
        // Clearing stops files put by one test class from being served to the next.
        archivos.clear();
        // Port 0 lets the system choose a free port, which is read back below to build the
        // address.
        host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", intercambio -> {
            byte[] contenido = archivos.get(intercambio.getRequestURI().getPath());
            // Unknown paths get 404 with length -1, meaning no body. Known paths get 200 and their
            // exact byte count.
            intercambio.sendResponseHeaders(contenido == null ? 404 : 200, contenido == null ? -1 : contenido.length);
            if (contenido != null) {
                intercambio.getResponseBody().write(contenido);
            }
            intercambio.close();
        });
        host.start();
        String direccion = "http://127.0.0.1:" + host.getAddress().getPort();
        System.setProperty("dorsanor.host", direccion);
        return direccion;
    }

    /** Arranca el programa como MainEjecutor, en un hilo propio: el dialogo de actualizacion lo bloquea. */
    static void iniciarPrograma() {
        new Thread(() -> MainEjecutor.main(new String[0])).start();
    }

    static void cerrarTodo() throws Exception {
        host.stop(0);
        SwingUtilities.invokeAndWait(() -> {
            for (Window ventana : Window.getWindows()) {
                ventana.dispose();
            }
        });
    }

    static void esperar(BooleanSupplier condicion) throws Exception {
        // Polls every 50 ms for up to 15 seconds before failing.
        long limite = System.currentTimeMillis() + 15000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("la condicion no se cumplio a tiempo");
            }
            Thread.sleep(50);
        }
        // The empty invokeAndWait lets events already queued on the event thread finish before the
        // caller reads components.
        SwingUtilities.invokeAndWait(() -> { });
    }

    static <T extends Window> T ventana(Class<T> tipo, Predicate<T> condicion) {
        for (Window ventana : Window.getWindows()) {
            // Only showing windows count, so disposed or hidden windows still listed by
            // Window.getWindows are skipped.
            if (tipo.isInstance(ventana) && ventana.isShowing() && condicion.test(tipo.cast(ventana))) {
                return tipo.cast(ventana);
            }
        }
        return null;
    }

    static JButton boton(Container padre, String texto) {
        // orElseThrow makes a missing button fail the test at once instead of yielding null.
        return buscar(padre, JButton.class).stream().filter(boton -> boton.getText().equals(texto)).findFirst().orElseThrow();
    }

    static <T extends Component> List<T> buscar(Container padre, Class<T> tipo) {
        List<T> encontrados = new ArrayList<>();
        // The search is depth-first, so each match comes before the matches found inside it.
        for (Component hijo : padre.getComponents()) {
            if (tipo.isInstance(hijo)) {
                encontrados.add(tipo.cast(hijo));
            }
            if (hijo instanceof Container) {
                encontrados.addAll(buscar((Container) hijo, tipo));
            }
        }
        return encontrados;
    }
}

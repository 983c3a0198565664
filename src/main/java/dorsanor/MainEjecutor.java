/*
 * Entry point: creating the main window runs all setup and shows it.
 */
package dorsanor;

public class MainEjecutor {
    public static void main(String[] args) {
        ventanaPrincipal ventana = new ventanaPrincipal();
    }
}

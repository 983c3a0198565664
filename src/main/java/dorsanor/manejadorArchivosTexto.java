/*
 * Static helpers to read a whole text file, test whether a file exists, create the server folder
 * and write a .txt file.
 */
package dorsanor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class manejadorArchivosTexto {
    public static String obtenerContenidoArchivo(String ruta) {
        try {
            return Files.readString(Path.of(ruta));
        } catch (IOException e) {
            e.printStackTrace();
            // A read error is printed and becomes the same empty string an empty file gives.
            return "";
        }
    }

    public static boolean existeArchivo(String carpeta, String nombre, String extension) {
        return new File(carpeta, nombre + extension).exists();
    }

    public static void crearCarpetaServer() {
        new File("server").mkdirs();
    }

    public static void crearArchivoTexto(String carpeta, String nombre, String contenido) {
        try {
            // Files.writeString creates or overwrites the file, but the folder must already exist.
            Files.writeString(Path.of(carpeta, nombre + ".txt"), contenido);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

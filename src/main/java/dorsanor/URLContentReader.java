package dorsanor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.stream.Collectors;

public class URLContentReader {
    private static final String HOST = "https://raw.files.example";

    public String obtenerContenidoURL(String url) {
        //el ajuste dorsanor.host cambia el host de los archivos (p. ej. http://127.0.0.1:8765)
        url = url.replace(HOST, System.getProperty("dorsanor.host", HOST));
        try (BufferedReader lector = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
            //une las lineas para que ningun salto de linea quede dentro del contenido
            return lector.lines().collect(Collectors.joining());
        } catch (IOException e) {
            e.printStackTrace();
            // An HTTP error such as 404 also throws here, so callers get "" instead of an
            // exception.
            return "";
        }
    }
}

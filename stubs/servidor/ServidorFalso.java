// Stand-in for the game server, not the real one: the launcher runs it as `java -jar server_<version>.jar` in server/.
// Like the real server it refuses to run unless eula.txt in its folder says eula=true, locks its world
// while it runs (mundo.lock) and takes a few seconds to save it when stopped.
// It answers save-all (writes mundo.txt), stop (exits) and names any other command.
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

public class ServidorFalso {
    public static void main(String[] args) throws IOException, InterruptedException {
        Path eula = Path.of("eula.txt");
        if (!Files.exists(eula) || !Files.readAllLines(eula).contains("eula=true")) {
            System.out.println("Debes aceptar el EULA: pon eula=true en eula.txt");
            System.exit(1);
        }
        FileChannel mundo = FileChannel.open(Path.of("mundo.lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        if (mundo.tryLock() == null) {
            System.out.println("El mundo esta en uso por otro servidor");
            System.exit(1);
        }
        System.out.println("Iniciando servidor de prueba");
        System.out.println("Listo! Escribe un comando");
        BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in));
        String comando;
        while ((comando = entrada.readLine()) != null) {
            if (comando.equals("save-all")) {
                Files.writeString(Path.of("mundo.txt"), "Mundo guardado el " + LocalDateTime.now() + "\n");
                System.out.println("Mundo guardado en mundo.txt");
            } else if (comando.equals("stop")) {
                System.out.println("Deteniendo el servidor");
                Thread.sleep(3000);
                return;
            } else {
                System.out.println("Comando desconocido: " + comando);
            }
        }
    }
}

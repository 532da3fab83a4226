package net.solveria;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/** Plays the stand-in game in a child process, so each start has fresh static state. */
final class Game {
    static String play(Path gameDir, String... commands) throws Exception {
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main",
                "--username", "Alex", "--gameDir", gameDir.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        p.getOutputStream().write(String.join("\n", commands).concat("\n").getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().close();
        // Stdout is read to the end before waitFor, so a full pipe cannot stall the child.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new AssertionError("game exited with " + p.exitValue() + ":\n" + out);
        return out;
    }
}

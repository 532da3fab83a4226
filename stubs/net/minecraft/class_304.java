package net.minecraft;

/** Stand-in for Minecraft's class_304 (KeyBinding), not the real game: counts presses until taken. */
public class class_304 {
    public final String translationKey;
    public final int code;
    public final class_11900 category;
    private int timesPressed;

    /**
     * Ignores the type argument, which Minecraft's KeyBinding combines with the code to form its
     * key.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public void press() {
        timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }

        public String translationKey() {
            return "key.category." + id.namespace() + "." + id.path();
        }
    }
}

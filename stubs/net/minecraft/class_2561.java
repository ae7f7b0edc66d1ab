/* Stand-in for Minecraft 1.21.11's class_2561: a text component, here plain text that can be appended to. */
package net.minecraft;

public final class class_2561 {

    private final StringBuilder text;

    private class_2561(String text) {
        this.text = new StringBuilder(text);
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public String getString() {
        return text.toString();
    }

    public class_2561 method_27661() {
        return new class_2561(getString());
    }

    public class_2561 method_10852(class_2561 other) {
        text.append(other.getString());
        return this;
    }
}

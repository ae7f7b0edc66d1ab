/* Stand-in for Minecraft 1.21.11's class_639: a server address "host:port" (port 25565 when left out). */
package net.minecraft;

public record class_639(String host, int port) {

    public static class_639 method_2950(String address) {
        int colon = address.lastIndexOf(':');
        return colon < 0 ? new class_639(address, 25565)
                : new class_639(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}

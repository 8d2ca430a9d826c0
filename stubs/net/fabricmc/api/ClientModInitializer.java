// Stand-in for Fabric Loader's client entrypoint (ClientModInitializer).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}

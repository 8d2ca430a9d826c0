// Stand-in for Fabric Loader's main entrypoint (ModInitializer).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}

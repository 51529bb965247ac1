// Stand-in of Brigadier (no registry here serves it): only what the mod and the launcher use.
package com.mojang.brigadier;

public interface Message {
    String getString();
}

/*
 * Single-method callback invoked through destroyBeforeExit ahead of leaving the game.
 */
package com.obrario.newsdk.interf;

public interface ExitGameCallback {

    void destroyBeforeExit();
}

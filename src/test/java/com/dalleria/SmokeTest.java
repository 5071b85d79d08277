package com.dalleria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalleria.menu.DalleRiaMenu;

import org.junit.jupiter.api.Test;

class SmokeTest {
    @Test
    void opens() {
        SinglePlayerGame game = new SinglePlayerGame();
        DalleRiaMenu menu = game.openCluster(3);
        assertEquals(3, menu.getCluster().size());
    }
}

package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ActionListener;

final class UnlockPromptListener implements ActionListener
{
    private UnlockScreen screen;
    private InputController game;

    UnlockPromptListener(UnlockScreen unlockScreen, InputController gameInstance)
    {
        screen = unlockScreen;
        game = gameInstance;
    }

    @Override
    public final void onReady()
    {
    }

    @Override
    public final void onAction(int code)
    {
        // The prompt is hidden for every code. Code 1 selects model.selection. Code -1 sends
        // request(true, -1) only when saveData is available, then passes game to h.a. Other codes
        // do nothing more.
        screen.purchasePrompt.shown = false;

        if (code == 1)
        {
            screen.game.onSelect(screen.model.selection);
        }
        else if (code == -1)
        {
            if (RideBmxGame.saveData.isSfxOn())
                RideBmxGame.platform.setBannerVisible(true, -1);

            Gdx.input.setInputProcessor(game);
        }
    }
}

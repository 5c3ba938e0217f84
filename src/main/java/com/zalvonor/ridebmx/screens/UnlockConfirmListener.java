package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.select.BikeSelectScreen2;

final class UnlockConfirmListener implements ActionListener
{
    private UnlockScreen screen;
    private InputController screenInput;

    UnlockConfirmListener(UnlockScreen unlockScreen, InputController controller)
    {
        screen = unlockScreen;
        screenInput = controller;
    }

    /**
     * The text is rebuilt on each onReady from the price of the item at selectedIndex, so
     * selectedIndex must be a valid index by then. A price of 250 gives "Unlock bike for 250 SP?".
     */
    @Override
    public final void onReady()
    {
        // динамически генерируем сообщение
        screen.confirmPrompt.dialogModel.label = "Unlock bike for " + screen.model.items.get(screen.model.selectedIndex).price + " SP?";
    }

    @Override
    public final void onAction(int code)
    {
        screen.confirmPrompt.shown = false;

        // Code 1 casts screenInput to BikeSelectScreen2, so the constructor must receive one;
        // UnlockScreen passes its controller. Unlike the purchase prompt, screenInput gets the input
        // back for every code.
        if (code == 1)
        {
            ((BikeSelectScreen2) screenInput).purchaseBike();
        }
        else if (code == -1)
        {
            if (RideBmxGame.saveData.isSfxOn())
                RideBmxGame.platform.setBannerVisible(true, -1);
        }

        Gdx.input.setInputProcessor(screenInput);
    }
}

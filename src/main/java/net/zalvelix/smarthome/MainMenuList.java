package net.zalvelix.smarthome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The main screen's drop-down menu: a list that the menu button shows and hides.
 */
public class MainMenuList extends ListView
{
    public MainMenuList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void toggle()
    {
        setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void hide()
    {
        setVisibility(View.GONE);
    }
}

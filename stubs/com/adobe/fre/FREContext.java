// Stand-in for the AIR runtime's Java API: the host gives the context its
// Activity and reads the status events it dispatches, in order, from statusEvents.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
	public final List<String[]> statusEvents = new ArrayList<String[]>();
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		// Null until setActivity is called; AIR supplies its own Activity and has no such setter.
		return activity;
	}

	public void setActivity( Activity activity )
	{
		this.activity = activity;
	}

	public void dispatchStatusEventAsync( String code, String level )
	{
		// Stored synchronously here; AIR queues it and delivers a StatusEvent to ActionScript
		// later.
		statusEvents.add( new String[] { code, level } );
	}
}

/*
 * Base for connection states that can be asked to stop through a shared flag checked by DoStop.
 */
package com.bralabex.signala.Transport;

import com.bralabex.signala.ConnectionBase;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StopableState extends StateBase
{
	protected final String TRANSPORT_NAME = "LongPolling";
	/**
	 * An atomic flag, so a stop request set on one thread is visible to a thread that later checks
	 * it.
	 */
	protected AtomicBoolean requestStop = new AtomicBoolean(false);
	public StopableState(ConnectionBase connection)
	{
		super(connection);
	}

	/**
	 * When a stop was requested, swaps the connection to a new disconnected state and returns
	 * true; otherwise leaves the state untouched and returns false.
	 */
	protected boolean DoStop()
	{
		if (requestStop.get())
		{
			mConnection.SetNewState(new DisconnectedState(mConnection));
			return true;

		}
		return false;
	}
}

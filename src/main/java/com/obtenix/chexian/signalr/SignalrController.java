/*
 * Opens a SignalR hub connection over a custom transport and reports its state and incoming
 * messages as toasts. ConnectionRequested first stops any existing connection, then builds a
 * HubConnection whose overrides track the connected state in mShowAll. It then creates a proxy for
 * the hub named rName, subscribes to the pName event and starts the connection.
 * DisconnectionRequested stops the current connection if one exists.
 */
package com.obtenix.chexian.signalr;

import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.bralabex.signala.ConnectionBase;
import com.bralabex.signala.Hubs.HubConnection;
import com.bralabex.signala.Hubs.HubOnDataCallback;
import com.bralabex.signala.Hubs.IHubProxy;
import com.bralabex.signala.Transport.DisconnectedState;
import com.bralabex.signala.Transport.ITransport;
import com.bralabex.signala.Transport.StateBase;

import org.json.JSONArray;

public class SignalrController  {



    private Context mcontext = null;

    public SignalrController(Context context) {
        mcontext = context;


    }

    /**
     * Set to true when the connection reports Connected and to false on Disconnected; other states
     * leave it unchanged.
     */
    private Boolean mShowAll = false;

    protected HubConnection con = null;
    protected IHubProxy hub = null;
    protected String requestName = "";
    protected String responseName = "";

    public void ConnectionRequested(String address,String rName,String pName){
        Uri uri = Uri.parse(address);
        // Stops the previous connection before con is replaced, so a repeated call does not leave
        // the old connection running alongside the new one.
        DisconnectionRequested();
        con = new HubConnection(uri.toString(),mcontext ,new LongPollingTransport())
        {
            @Override
            public void OnStateChanged(StateBase oldState, StateBase newState)
            {
                switch (newState.getState())
                {
                    case Connected:
                        Toast.makeText(mcontext, "On status: Connected", Toast.LENGTH_LONG).show();
                        mShowAll = true;
                        break;
                    case Disconnected:
                        Toast.makeText(mcontext, "On status: Disconnected", Toast.LENGTH_LONG).show();
                        mShowAll = false;
                        break;
                }
            }

            @Override
            public void OnError(Exception exception)
            {
                Toast.makeText(mcontext, "On error: " + exception.getMessage(), Toast.LENGTH_LONG).show();
            }

        };

        try {
            // If proxy creation throws, the exception is only printed and hub keeps whatever value
            // it held before.
            hub =  con.CreateHubProxy(rName);
        }catch (OperationApplicationException ex)
        {
            ex.printStackTrace();
        }

        //you must use the same method name from signalR server
        hub.On(pName,new HubOnDataCallback(){
            @Override
            public void OnReceived(final JSONArray args){
                // iterate through JSONArray received
                for (int i = 0; i < args.length(); i++) {
                    // Each element of the received array is logged and toasted separately, so an
                    // array of 2 values gives 2 log lines and 2 toasts.
                    Log.d("fanhuineirong","fanhuineirong"+args.opt(i).toString());
                    Toast.makeText(mcontext, args.opt(i).toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        con.Start();

    }

    public void DisconnectionRequested(){
        if (con != null){
            con.Stop();
        }
    }

    /**
     * Supplies the connection's starting state: every connection built with this transport begins
     * in a DisconnectedState.
     */
    class LongPollingTransport implements ITransport{
        @Override
        public StateBase CreateInitialState(ConnectionBase connection){
            return new DisconnectedState(connection);
        }
    }

}

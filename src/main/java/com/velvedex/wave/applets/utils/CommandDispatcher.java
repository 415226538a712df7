package com.velvedex.wave.applets.utils;

import com.velvedex.ncoweb.nova.NoSuchItemException;
import com.velvedex.ncoweb.nova.Nova;
import com.velvedex.wave.command.CommandConstants;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
*
* Dispatches commands wrapped in command novas to the CommandHandlers which registered
* for the command. Commands without a handler are ignored.
*
* Usage:
*
*  // 1 Grab one with getInstance() Only one instance.
*  // 2 registerHandler() Register Handler using appropriate mnemonic.
*  // 3 removeHandler() Removes a command handler.
*
*/
public class CommandDispatcher
        implements CommandConstants {

    private Hashtable _commandHandlers = null;
    private Vector _resyncAllList = null;


    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static CommandDispatcher _instance = new CommandDispatcher();

    private CommandDispatcher() {
        _commandHandlers = new Hashtable();
        _resyncAllList = new Vector();
    }

    /**
    *  Returns a reference to the single CommandDispatcher.
    *
    */
    public static CommandDispatcher getInstance() {
        return _instance;
    }



    /**
    *  Registers a command handler on the dispatcher which will be
    *  called back when a command nova is processed.
    *
    *  The type of handler called is switched depending on "command" property
    *  of the command nova.
    *
    *  If command is "resync all" it will call the CommandHandler on all
    *  registered resync all handlers.
    */
    public void registerHandler(String commandConstant, CommandHandler handler) {

        // "resync all" handlers accumulate, so one command can reach many of them. Any other
        // command keeps only one handler, and a later registration replaces the earlier.
        if (commandConstant.equals("resync all")) {
            _resyncAllList.add(handler);
        } else {
            _commandHandlers.put(commandConstant, handler);
        }

    }

    /**
    *  Remove a command handler

    */
    public void removeHandler(String commandConstant) {

        // Affects only the single-handler table; resync-all handlers must be removed with the
        // two-argument overload.
        _commandHandlers.remove(commandConstant);
    }

    /**
    *  Remove a resync all command handler.
    *  When constant is resync all need handler reference.
    *  Other command constants are ignored.
    *
    */
    public void removeHandler(String commandConstant, CommandHandler handler) {

        if (commandConstant.equals("resync all")) {
            if ((_resyncAllList != null)) {
                // The same handler may have been registered more than once, and Vector.remove
                // drops only the first match, so this loops until none remain.
                while (_resyncAllList.contains(handler))
                    _resyncAllList.remove(handler);
            }

        }
    }


    /*
    * Call all resync all command handlers. Runs in own thread.
    */
    private void resyncAll() {
        // Handlers run on a new thread, so processCommand returns before they finish. They are
        // called in registration order.
        Thread worker = new Thread(new Runnable() {
            public void run() {
                Iterator iter = _resyncAllList.iterator();
                CommandHandler handler = null;

                while (iter.hasNext()) {
                    handler = (CommandHandler) iter.next();
                    handler.doCommand();
                }
            }
        });

        worker.start();
    }


    /**
    *  Called when a new nova is to be processed by the Dispatcher.
    *  Novas that are not commands are ignored.
    *
    */
    public void processCommand(Nova commandNova) {

        if (!commandNova.getType().equals("commands")) {
            return;
        }

        String commandText = null;
        String[] arguments = null;
        String commandID = null;
        CommandHandler handler = null;

        // A missing property or an unregistered command ends silently here, with nothing reported
        // to the caller.
        try {
            /* Pull out the commands props */
            commandText = (String) commandNova.getProperty("command");
            arguments = (String[]) commandNova.getProperty("arguments");
            commandID = (String) commandNova.getProperty("commandID");

            if (commandText.equals("resync all")) {
                resyncAll();
            } else {
                // Searches for correct command handler
                handler = pickHandler(commandText);
                handler.doCommand();
            }
        } catch (HandlerNotFoundException hnfe) {
        } catch (NoSuchItemException nsie) {
        }
    }


    /*
    * Looks up the handler registered for the command text.
    */
    private CommandHandler pickHandler(String commandText) throws HandlerNotFoundException {

        CommandHandler handler = (CommandHandler) _commandHandlers.get(commandText);

        if (handler == null) {
            throw new HandlerNotFoundException();
        }

        return handler;
    }
}

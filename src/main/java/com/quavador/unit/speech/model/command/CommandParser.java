/*
 * Converts between the contract type CommandWord and the database entity CustomizeCmd in both
 * directions, copying fields one by one. The list form filters and maps a batch for writing. The
 * two single-object forms do the per-item copy and turn null into null.
 */
package com.quavador.unit.speech.model.command;

import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.lyra.ailog.AILog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommandParser {

    private static final String TAG = "CommandParser";

    public static List<CustomizeCmd> transfer(List<CommandWord> lstOfInfo) {

        AILog.d(TAG, "transfer with: lstOfInfo = " + lstOfInfo);

        // Every add copies the backing array, and the returned list can be iterated while other
        // threads add to it.
        List<CustomizeCmd> lstOfCus = new CopyOnWriteArrayList<>();

        // A null input gives an empty list, not null; for example, three words with one failing
        // isValid give a two-element list.
        if (lstOfInfo != null) {
            for (CommandWord commandWord : lstOfInfo) {
                if (CommandWord.isValid(commandWord)) {
                    CustomizeCmd customizeCmd = transfer(commandWord);
                    if (customizeCmd != null) {
                        lstOfCus.add(customizeCmd);
                    }
                }
            }
        }

        return lstOfCus;
    }

    public static CustomizeCmd transfer(CommandWord commandWord) {

        AILog.d(TAG, "transfer with: commandWord = " + commandWord);

        CustomizeCmd customizeCmd = null;

        if (commandWord != null) {

            // All five fields are copied: word, command, source, type and token.
            customizeCmd = new CustomizeCmd(
                    commandWord.getWord(),
                    commandWord.getCommand(),
                    commandWord.getSource(),
                    commandWord.getType(),
                    commandWord.getToken()
            );
        }

        return customizeCmd;
    }

    public static CommandWord transfer(CustomizeCmd customizeCmd) {

        AILog.d(TAG, "transfer with: customizeCmd = " + customizeCmd);

        CommandWord commandWord = null;

        if (customizeCmd != null) {

            // Word and command go through the constructor and the other three fields through
            // setters, matching the five fields copied the other way.
            commandWord = new CommandWord(customizeCmd.getWord(), customizeCmd.getCommand());
            commandWord.setSource(customizeCmd.getSource());
            commandWord.setType(customizeCmd.getType());
            commandWord.setToken(customizeCmd.getToken());
        }

        return commandWord;
    }
}

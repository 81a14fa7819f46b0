/*
 * Routes incoming commands to handlers keyed by their leading words. Registration joins the
 * canonicalized words with dots into a map key and records the length of the longest registered
 * command. getAction rebuilds keys from growing prefixes of a message's words, returns the first
 * handler found and strips those words from the caller's list. MessageInformation carries a
 * request's data to the chosen ActionTaker.
 */
package in.capillary.utils.matching;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandParser
{
    /**
     * Keys are canonical dot-joined commands; for example, the tokens "Bal","Check" give
     * "bal.check".
     */
    private Map<String, ActionTaker> registeredActions;

    public static abstract class ActionTaker 
    {
        public abstract String process(MessageInformation messageInformation) throws Exception;
        public abstract String getFormat();
    }

    public static class MessageInformation
    {
        private String requestString;
        private String mobileNumber;
        private java.util.Date requestTime;
        private long userId;
        private List<String> tokens;
        
        public MessageInformation (String mobileNumber, String requestString, Date requestTime, List<String> tokens, long userId) 
        {
            this.mobileNumber = mobileNumber;
            this.requestString = requestString;
            this.requestTime = requestTime;
            this.tokens = tokens;
            this.userId = userId;
        }

        public String getRequestString () 
        {
            return requestString;
        }
        
        public String getMobileNumber()
        {
            return mobileNumber;
        }

        public java.util.Date getRequestTime()
        {
            return requestTime;
        }

        public long getUserId() {
            return userId;
        }
        
        public List<String> getTokens()
        {
            return tokens;
        }        
    }
    
    /**
     * Length of the longest registered command, which bounds how many prefixes getAction tries.
     */
    private int maxCommandTok = 0;

    public CommandParser()
    {
        registeredActions = new HashMap <String, ActionTaker>();
    }

    /**
     * Throws if the canonical key is already present, so registrations that differ only in case or
     * surrounding spaces collide.
     */
    public void registerAction(List<String> tokens, ActionTaker taker)
    {
        if (tokens.size() > maxCommandTok)
        {
            maxCommandTok =tokens.size();
        }

        String s = createCommandString(tokens); 
        if (registeredActions.containsKey(s))
        {
            throw new RuntimeException("Demux entry " + s + " is already registered");
        }

        registeredActions.put(s, taker);
    }

    public void registerAction(String[] tokens, ActionTaker taker)
    {
        registerAction(Arrays.asList(tokens), taker);
    }

    public void registerAction(String token, ActionTaker taker)
    {
        registerAction(new String[]{token}, taker);
    }

    public void registerAction(String token1, String token2, ActionTaker taker)
    {
        registerAction(new String [] {token1, token2}, taker);
    }

    private String createCommandString(List<String> tokens)
    {
        StringBuilder sb = new StringBuilder();

        boolean first = true;
        for(String token : tokens)
        {
            if(!first)
            {
                sb.append(".");
            }

            sb.append(canonicalize(token));
            first = false;
        }

        return sb.toString();
    }
    
    /**
     * Dots become underscores so that the dot separator stays unambiguous: a single token "a.b"
     * gives "a_b", distinct from the two tokens "a","b". Trimming happens before brackets become
     * spaces, so "<BAL>" canonicalizes to " bal " and does not match "bal".
     */
    private String canonicalize(String s)
    {
        s = s.trim().toLowerCase().replace('.', '_');
        s = s.replace("<", " ");
        s = s.replace(">", " ");
        s = s.replace("[", " ");
        s = s.replace("]", " ");
        return s;
    }

    /**
     * Prefixes are tried shortest first, so with both "bal" and "bal.check" registered, the tokens
     * "bal","check" pick "bal" and leave "check" in the list. The list must support remove
     * whenever a non-empty prefix matches; a fixed-size Arrays.asList list would throw.
     */
    public ActionTaker getAction(List<String> tokens) 
    {
        boolean found = false;
        
        String cmd = "";
        int i = 0;
        for(i=0; i<=maxCommandTok && i<=tokens.size(); i++)
        {
            cmd = createCommandString(tokens.subList(0,i));
            
            if (registeredActions.containsKey(cmd))
            {
                found = true;
                break;
            }
        }

        if(found)
        {
            // Strips the matched words so that the list left behind holds only what follows the
            // command.
            for(int j=0; j<i; j++)
            {
                tokens.remove(0);
            }
            
            return registeredActions.get(cmd);
        }

        return null;
    }
}

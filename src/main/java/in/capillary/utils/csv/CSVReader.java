/*
 * Reads a text file one line at a time and splits each line at every comma, with no handling of
 * quoted fields.
 */
package in.capillary.utils.csv;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CSVReader 
{
    private BufferedReader reader;

    public CSVReader (String fileName) throws FileNotFoundException
    {
        reader = new BufferedReader (new FileReader (fileName));
    }

    /**
     * Returns null both at end of file and on a read error, so callers cannot tell the two apart.
     * String.split drops trailing empty fields, so "a,,b," gives three values.
     */
    public String[] getRecord()
    {
        String line;
        try 
        {
            line = reader.readLine();
        } catch (IOException e) 
        {
            return null;
        }
        // end of file
        if (line == null)
        {
            return null;
        }
        return line.split (",");
    }

    public void close () throws IOException
    {
        reader.close();
    }
}

/*
 * Writes a collection of records to a file, putting each record's write() text on its own line
 * with CRLF endings.
 */
package in.capillary.utils.csv;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;

public class CSVWriter <T extends CSVRecord>
{

    private BufferedWriter writer;

    public CSVWriter (String fileName) throws IOException
    {
        writer = new BufferedWriter (new FileWriter (fileName));
    }

    public void writeAll (Collection<T> values) throws IOException
    {
        for(T val : values)
        {
            writer.write (val.write());
            writer.write ("\r\n");
        }
    }

    /**
     * Output is buffered, so records may not reach the file until this flush.
     */
    public void close () throws IOException
    {
        writer.flush();
        writer.close();
    }
}

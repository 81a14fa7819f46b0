/*
 * Base for rows that CSVWriter emits, each rendering itself through write().
 */
package in.capillary.utils.csv;

public abstract class CSVRecord 
{
    abstract public String write();
    public static CSVRecord getRecord(String[] vals) 
    {
        return null;
    }

}

/*
 * Base for the semicolon-separated CSV reports. The constructor creates or truncates the target
 * file and opens one ISO-8859-1 writer, and every section method appends text through write until
 * close flushes and releases it. Write failures are rethrown unchecked, while close only prints
 * them. createFile closes the writer, so it has to come after the last write.
 */
package app.report2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import app.report.TripFormatter;

public abstract class CsvReportBase extends TripFormatter {

  private OutputStreamWriter writer;

  public CsvReportBase(File csvFile) {
    // If opening fails, the error is printed and rethrown as an unchecked exception.
    try {
      // FileOutputStream truncates an existing file, so an earlier report at this path is
      // overwritten.
      csvFile.createNewFile();
      FileOutputStream out = new FileOutputStream(csvFile);
      writer = new OutputStreamWriter( out, "ISO-8859-1" );
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  /**
   * Quotes a cell that holds a semicolon, quote or line break, doubling its quotes.
   */
  protected static String csvCell(String value) {
    // String.valueOf turns a null value into the text null. Example: a;b"c has a semicolon and a
    // quote, so it becomes "a;b""c".
    String s = String.valueOf(value);
    if (s.indexOf(';') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0)
      return s;
    return "\"" + s.replace("\"", "\"\"") + "\"";
  }

  public final void write(String text) {
    try {
      writer.append(text);
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  @Override
  final public void close() {
    try {
      // Closing runs in finally, so the stream is released even if flushing fails; the IOException
      // is only printed.
      try {
        writer.flush();
      } finally {
        writer.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void createFile(File file) {
    close();
  }

  @Override
  public String getFileExtension() {
    return ".csv";
  }

  @Override
  public void writePageNumbers() {
  }

  @Override
  public String getMimeType() {
    return "text/csv";
  }

  @Override
  public void writeTitle(String title) {
    write("\n");
    write(title + "\n");
  }

  @Override
  public void writeCompany(String companyName, String companyAddress) {
    write( companyName + "\n" );
    write( companyAddress + "\n" );
  }

  @Override
  public void writePeriod(String period) {
    write("\n");
    write(period + "\n");
  }

  @Override
  public void writeVehicle(String carName, String carMake, String carModel, String carLicensePlate) {
    write("\n");
    write(carName + "\n");
    write(carMake + "\n");
    write(carModel + "\n");
  }

  @Override
  final public void writeSignatures(String s1, String s2) {
    write("\n");
    write("\n");
    // Three semicolons between the two names put the second signature in the fourth column.
    write(s1 + ";;;" + s2);
  }
}

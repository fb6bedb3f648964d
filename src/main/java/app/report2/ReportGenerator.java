/*
 * Drives report creation. A subclass supplies the writer, the file name and the filter, table and
 * totals steps, and generateReport calls them and the writer in a fixed order to produce the file.
 * openFile or sendFile then hand that file to another app through a FileProvider URI. The
 * constructor calls createGenerator, which must set writer, because getFile, the viewer, sending
 * and generateReport all go through it; it runs before any subclass field initialisers.
 * openSampleFile instead copies a bundled asset, choosing an Estonian variant when the saved
 * locale is et.
 */
package app.report2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import ee.dalnorix.drararex.R;

import app.data.ReportParams;

import app.core.LocaleHelper;

import app.format.FormatUtils;

import text.TextFormat;

import app.report.TripFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ReportGenerator
{
   public TripFormatter writer;

   public final Context context;
   public final ReportParams reportParams;
   public final ReportData reportData;

   public abstract void createGenerator();

   public abstract void writeFilterValues();

   public abstract void writeTable();

   public abstract void writeTotals();

   public abstract String getFileName();

   public File getFile()
   {
      // For example, a file name "fuel" with the extension ".pdf" resolves to fuel.pdf in the app
      // directory.
      return getFileWithSuffix(this.writer.getFileExtension());
   }

   public final File getFileWithSuffix(String suffix)
   {
      String fileName = getFileName() + suffix;
      return FormatUtils.getFileFromAppDir(this.context, fileName);
   }

   public ReportGenerator(Context context, ReportParams reportParams, ReportData reportData)
   {
      this.context = context;
      this.reportParams = reportParams;
      this.reportData = reportData;
      createGenerator();
   }

   public final void openInViewer(File file)
   {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // setFlags replaces all existing flags, so the read permission has to be added after it.
      intent.setFlags(1073741824);
      // The authority is the package name plus ".provider" and has to match the app's declared
      // FileProvider.
      Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
      intent.setDataAndType(uri, this.writer.getMimeType());
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Intent chooser = Intent.createChooser(intent, context.getString(R.string.str_report_title_open));
      try
      {
         context.startActivity(chooser);
      }
      catch (ActivityNotFoundException ex)
      {
         // If no app can handle the intent, the error is only logged and nothing opens.
         ex.printStackTrace();
      }
   }

   public String getString(int resourceId)
   {
      return context.getResources().getString(resourceId);
   }

   public String getFuelString()
   {
      return "";
   }

   public void generateReport()
   {
      // A missing company gives empty company lines instead of failing.
      if (reportData.getCompany() == null) {
         this.writer.writeCompany("", "");
      } else {
         this.writer.writeCompany(this.reportData.getCompany().getName(), this.reportData.getCompany().getRegistryNbr());
      }
      TripFormatter tripFormatter = this.writer;
      ReportParams reportParams = this.reportParams;
      tripFormatter.writeTitle(reportParams.getTitle());

      String vehicle = this.getString(R.string.str_report_lbl_vehicle_name);
      String name = (reportData.getCar().getName());

      // The resource string is a format pattern whose placeholder takes the car name.
      String car = String.format(vehicle, name);

      String regNbr = String.format(this.getString(R.string.str_report_lbl_vehicle_reg_nbr), reportData.getCar().getRegistryNbr());
      String user = String.format(this.getString(R.string.str_report_lbl_vehicle_user), reportData.getSettings().getDriver());
      this.writer.writeVehicle(car, regNbr, user, this.getFuelString());

      String periodStart = FormatUtils.formatDateInstance(reportParams.getPeriodStart());
      String periodEnd = FormatUtils.formatDateInstance(reportParams.getPeriodEnd());
      String s2 = String.format(this.getString(R.string.str_report_lbl_period), periodStart, periodEnd);
      this.writer.writePeriod(s2);

      // Order matters: the filter step, writeVehicle and writePeriod fill the title section before
      // applyTitleSection adds it; the table, totals and signatures follow, and createFile
      // finishes the document last.
      this.writeFilterValues();
      this.writer.applyTitleSection();
      this.writeTable();
      this.writeTotals();
      this.writer.writeSignatures(this.getString(R.string.str_report_lbl_driver_signature), this.getString(R.string.str_report_lbl_authorized_by));
      writer.writePageNumbers();
      // With PdfReportWriter2, createFile ignores the file and closes the document, which
      // completes the PDF.
      this.writer.createFile(this.getFile());
   }

   public void openFile()
   {
      openInViewer(this.getFile());
   }

   public void openSampleFile() {
      String fileExt = writer.getFileExtension();
      String resultFileSuffix = "_sample";
      // The copy is written to the file name plus this suffix.
      resultFileSuffix = TextFormat.concat(resultFileSuffix, fileExt);

      // For an Estonian locale the asset name gets _et before the extension; every other language
      // uses the plain asset name.
      String localeSuffix = LocaleHelper.getSavedLocale(context).getLanguage().equalsIgnoreCase("et") ? "_et" : "";

      // Both streams close automatically. An IOException is only logged, and the viewer still
      // opens whatever was copied.
      try (InputStream inp = context.getAssets().open(getFileName() + localeSuffix + fileExt);
           OutputStream out = new FileOutputStream(getFileWithSuffix(resultFileSuffix))) {
         // Copies in 1 KB chunks, writing only the bytes each read returned.
         byte[] buff = new byte[1024];
         int read;
         while ((read = inp.read(buff)) != -1) {
            out.write(buff, 0, read);
         }
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         // The writer is closed in every case; for PdfReportWriter2 this closes the stream opened
         // in its constructor.
         writer.close();
      }
      openInViewer(getFileWithSuffix(resultFileSuffix));
   }

   public void sendFile()
   {
      // getFile names the same path that generateReport wrote, so sending before generating shares
      // a file that may not exist yet.
      File file = this.getFile();
      ReportParams params = this.reportParams;
      String periodStart = FormatUtils.formatDateInstance(params.getPeriodStart());
      String periodEnd = FormatUtils.formatDateInstance(params.getPeriodEnd());
      // The subject is a format pattern filled with the start and end dates of the period.
      String subject = String.format(this.getString(R.string.str_report_send_subject), periodStart, periodEnd);
      Uri uri = FileProvider.getUriForFile(this.context, this.context.getApplicationContext().getPackageName() + ".provider", file);
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_STREAM, uri);
      intent.putExtra(Intent.EXTRA_SUBJECT, subject);
      intent.putExtra(Intent.EXTRA_TEXT, this.context.getString(R.string.str_report_send_text));
      // The MIME type comes from the writer and tells receiving apps what the attachment is.
      intent.setType(this.writer.getMimeType());
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Intent chooser = Intent.createChooser(intent, this.context.getString(R.string.str_report_title_send));
      try
      {
         context.startActivity(chooser);
      }
      catch(ActivityNotFoundException e)
      {
         e.printStackTrace();
      }
   }
}

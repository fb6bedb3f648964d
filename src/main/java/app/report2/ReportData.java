/*
 * Holds the car, company and settings that a report reads; subclasses add the report's own data.
 * The fields stay null until their setters run, and generateReport null-checks only the company.
 */
package app.report2;

import app.data.Car;
import app.data.Car2;
import app.data.Settings;

public abstract class ReportData
{
   public Car car;
   public Car2 company;
   public Settings settings;

   public Car getCar()
   {
      return car;
   }

   public Car2 getCompany()
   {
      return company;
   }

   public Settings getSettings()
   {
      return settings;
   }

   public void setCar(Car car)
   {
      this.car = car;
   }

   public void setCompany(Car2 company)
   {
      this.company = company;
   }

   public void setSettings(Settings settings)
   {
      this.settings = settings;
   }
}

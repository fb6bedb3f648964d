/*
 * A Logger whose methods discard input and which returns itself for every class.
 */
package app.metrics;

public final class NoOpLogger implements Logger { 
  public void info(String s) { }
  public void error(String s, Exception e) { }
  @Override
  public Logger getLogger(Class<?> cls) {
    return this;
  }
}

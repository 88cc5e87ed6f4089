// Stands in for the host server.
package eu.velvevo.commons.syntax.json;

import java.io.Writer;

import org.json.JSONWriter;

public class JsonSerializer {
  protected final JSONWriter fWriter;

  public JsonSerializer(Writer pWriter) {
    fWriter = new JSONWriter(pWriter);
  }

  public JsonSerializer startObject() {
    fWriter.object();
    return this;
  }

  public JsonSerializer endObject() {
    fWriter.endObject();
    return this;
  }

  public JsonSerializer startArray() {
    fWriter.array();
    return this;
  }

  public JsonSerializer endArray() {
    fWriter.endArray();
    return this;
  }

  public JsonSerializer key(String pKey) {
    fWriter.key(pKey);
    return this;
  }

  public JsonSerializer valString(String pValue) {
    fWriter.value(pValue);
    return this;
  }
}

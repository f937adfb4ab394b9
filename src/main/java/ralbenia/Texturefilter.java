package ralbenia;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for the texture files a NIF can name: dds, tga and bmp.
 */
public class Texturefilter extends FileFilter
{
  public Texturefilter()
  {
  }

  public boolean accept(File f)
  {
    return f.isDirectory() || istexfiletype(f.getName());
  }

  public String getDescription()
  {
    return "Textures (*.dds, *.tga, *.bmp)";
  }

  /**
   * Tests the ending only, so a bare name and a full path both work.
   */
  public static boolean istexfiletype(String name)
  {
    String lower = name.toLowerCase();
    return lower.endsWith(".dds") || lower.endsWith(".tga") || lower.endsWith(".bmp");
  }

  /**
   * All Texturefilters are alike, so the chooser keeps only one of them however often one is added.
   */
  public boolean equals(Object other)
  {
    return other instanceof Texturefilter;
  }

  public int hashCode()
  {
    return 1;
  }
}

/*
 * Writes the current model into a directory as text files: one .PCS file per named concrete or
 * wood cross-section, a system file, and two load-case files. SectionEXPORT runs first and gives
 * every element its SectionEXPORT name. The node and element export methods then append
 * coordinates, supports, incidences, hinges and stiffness to one shared buffer, and loads to two
 * others. Each buffer is cleared at the start of its own part, and each file is written in its own
 * try block, so a failed write is printed and the remaining files are still attempted.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ExportCUBUS {

  /**
   * out builds the system file, out1 load case 1, out2 load case 2, and outS the section file
   * currently being written; all are static and overwritten on every call.
   */
  static private StringBuffer out = new StringBuffer();
  static private StringBuffer out1 = new StringBuffer();
  static private StringBuffer out2 = new StringBuffer();
  static private StringBuffer outS = new StringBuffer();
  private static String PQSNAME = new String("");

  public static void Export(String Path) {

    File file = null;

    try {
      file = new File(Path);
      // If the directory already exists or cannot be created, the result is ignored; in the second
      // case the later FileWriter calls fail and print their IOException.
      file.mkdir();
    } catch (SecurityException ioe) {

    }

    // Model related

    Vector nodes = Control.models_nodes[Control.numberOfModel];
    Vector elements = Control.models_elements[Control.numberOfModel];

    SectionEXPORT(Path, elements);

    // replace clears whatever the previous export left in the static buffer before the new header
    // is written.
    out.replace(0, out.length(), "OPTION  EBENER_RAHMEN  ");

    out.append("\r\nNEUES_SYSTEM   'Tragsystem aus EasyStatics' ");

    for (Enumeration e = nodes.elements(); e.hasMoreElements();) {
      Node node = (Node) (e.nextElement());
      node.ExportNodeCoordinates(out);
    }

    // Support numbering restarts at 1 for each export; the node methods are expected to advance
    // this static counter.
    Node.LagerNummer = 1;
    for (Enumeration e = nodes.elements(); e.hasMoreElements();) {
      Node node = (Node) (e.nextElement());
      node.ExportNodeBoundaryConditions(out);
    }

    for (Enumeration e = elements.elements(); e.hasMoreElements();) {
      Element element = (Element) (e.nextElement());
      element.ExportElementIncidences(out);
    }

    // Each hinge call receives the next free number and returns the updated one, so numbering runs
    // across all elements in vector order.
    int bc_nr = 1;
    for (Enumeration e = elements.elements(); e.hasMoreElements();) {
      Element element = (Element) (e.nextElement());
      bc_nr = element.ExportElementHinges(out, bc_nr);
    }

    // Stiffness entries get their own numbering, again starting from 1.
    bc_nr = 1;
    for (Enumeration e = elements.elements(); e.hasMoreElements();) {
      Element element = (Element) (e.nextElement());
      bc_nr = element.ExportElementStiffness(out, bc_nr);
    }

    out.append("\r\nENDE \r\n ");

    try {
      BufferedWriter dos =
        new BufferedWriter(new FileWriter(Path + "/CubusSystem"));
      try {
        dos.write(out.toString());
      } finally {
        dos.close();
      }
    } catch (IOException ioe) {
      System.out.println(ioe.toString());
    }

    out1.replace(0, out1.length(), "LASTFALL  'Lastfall 1 aus EasyStatics' ");

    for (Enumeration e = nodes.elements(); e.hasMoreElements();) {
      Node node = (Node) (e.nextElement());
      node.ExportNodeLoads1(out1);
    }

    // Self-weight loads go into load case 1 only when the model state has SelfWeight set.
    if (Control.States[Control.numberOfModel].SelfWeight) {
      for (Enumeration e = elements.elements(); e.hasMoreElements();) {
        Element element = (Element) (e.nextElement());
        element.ExportSelfWeightLoads(out1);
      }
    }

    for (Enumeration e = elements.elements(); e.hasMoreElements();) {
      Element element = (Element) (e.nextElement());
      element.ExportElementLoads1(out1);
    }

    out1.append("\r\nENDE \r\n ");

    try {
      BufferedWriter dos = new BufferedWriter(new FileWriter(Path + "/CubusLast1"));
      try {
        dos.write(out1.toString());
      } finally {
        dos.close();
      }
    } catch (IOException ioe) {
      System.out.println(ioe.toString());
    }

    out2.replace(0, out2.length(), "LASTFALL  'Lastfall 2 aus EasyStatics'");

    for (Enumeration e = nodes.elements(); e.hasMoreElements();) {
      Node node = (Node) (e.nextElement());
      node.ExportNodeLoads2(out2);
    }

    for (Enumeration e = elements.elements(); e.hasMoreElements();) {
      Element element = (Element) (e.nextElement());
      element.ExportElementLoads2(out2);
    }

    out2.append("\r\nENDE \r\n ");

    try {
      BufferedWriter dos = new BufferedWriter(new FileWriter(Path + "/CubusLast2"));
      try {
        dos.write(out2.toString());
      } finally {
        dos.close();
      }
    } catch (IOException ioe) {
      System.out.println(ioe.toString());
    }

  }

  /**
   * Names each element's cross-section and, for every concrete or wood section not seen yet,
   * writes a .PCS file holding its geometry and reinforcement.
   */
  private static void SectionEXPORT(String Path, Vector elements) {

    // Resets every section's name first, so a section shared by several elements is named, and its
    // file written, only once per export.
    for (Enumeration e = elements.elements(); e.hasMoreElements();) {
      ((Element) (e.nextElement())).section.SectionEXPORT = "";
    }

    int SECNumber = 0;
    for (Enumeration e = elements.elements(); e.hasMoreElements();) {
      Element element = (Element) (e.nextElement());
      Section s = element.section;
      int startParam = 0;
      // startSEC remembers the counter so the code after the switch can tell whether this element
      // created a new section name.
      int startSEC = SECNumber;
      switch (s.SectionType) {
        case 1 : // IPE
          {
            // Rolled steel profiles take their name from the matching table at ProfileNr and write
            // no section file.
            element.SectionEXPORT = Section.nameIPE[s.ProfileNr];
            break;
          }
        case 2 : // HEA
          {
            element.SectionEXPORT = Section.nameHEA[s.ProfileNr];
            break;
          }
        case 3 : // HEB
          {
            element.SectionEXPORT = Section.nameHEB[s.ProfileNr];
            break;
          }
        case 4 : // HEM
          {
            element.SectionEXPORT = Section.nameHEM[s.ProfileNr];
            break;
          }
        case 5 : // IPE T
          {
            element.SectionEXPORT = Section.nameIPET[s.ProfileNr];
            break;
          }
        case 6 : // HEA T
          {
            element.SectionEXPORT = Section.nameHEAT[s.ProfileNr];
            break;
          }
        case 7 : // HEB T
          {
            element.SectionEXPORT = Section.nameHEBT[s.ProfileNr];
            break;
          }
        case 19 : // tube
          {
            // For example, Diameter 100.0 and Thickness 5.0 give the name "ROR100.0/5.0".
            element.SectionEXPORT =
              new StringBuffer()
                .append("ROR")
                .append(Double.toString(s.Diameter))
                .append("/")
                .append(Double.toString(s.Thickness))
                .toString();

            break;
          }

        // reinforced concrete, rectangular
        case 20 :
          {
            // A section already named by an earlier element in this export is reused without
            // incrementing SECNumber, so no second file is written for it.
            if (s.SectionEXPORT != "") {
              element.SectionEXPORT = s.SectionEXPORT;
              break;
            }
            // The counter is shared across all kinds, so a rectangular section followed by a T
            // section gives StahlBetonR1 and StahlBetonT2.
            element.SectionEXPORT =
              s.SectionEXPORT =
                new StringBuffer().append("StahlBetonR").append(Integer.toString(++SECNumber)).toString();
            // Clears outS before writing parameters; the height is hl + hu, e.g. hl 0.2 and hu 0.3
            // give h = 0.5.
            outS.replace(0, outS.length(), "PQSNAME=G-R");
            outS
              .append("\r\nPARAM0=b")
              .append(new StringBuffer().append("\r\nVALUE0=").append(Double.toString(s.w)).toString())
              .append("\r\nPARAM1=h")
              .append(new StringBuffer().append("\r\nVALUE1=").append(Double.toString(s.hl + s.hu)).toString());
            // startParam counts the parameters already written, so the reinforcement entries after
            // the switch are numbered from 2.
            startParam = 2;
            break;
          }
        //T
        case 22 :
          {
            if (s.SectionEXPORT != "") {
              element.SectionEXPORT = s.SectionEXPORT;
              break;
            }
            element.SectionEXPORT =
              s.SectionEXPORT =
                new StringBuffer().append("StahlBetonT").append(Integer.toString(++SECNumber)).toString();
            // In the T section, bs comes from d, bf from w, and the flange thickness hf from t.
            outS.replace(0, outS.length(), "PQSNAME=G-T");
            outS
              .append("\r\nPARAM0=bs")
              .append(new StringBuffer().append("\r\nVALUE0=").append(Double.toString(s.d)).toString())
              .append("\r\nPARAM1=bf")
              .append(new StringBuffer().append("\r\nVALUE1=").append(Double.toString(s.w)).toString())
              .append("\r\nPARAM2=h")
              .append(new StringBuffer().append("\r\nVALUE2=").append(Double.toString(s.hl + s.hu)).toString())
              .append("\r\nPARAM3=hf")
              .append(new StringBuffer().append("\r\nVALUE3=").append(Double.toString(s.t)).toString());
            startParam = 4;
            break;
          }
        //I

        case 21 :
          {
            if (s.SectionEXPORT != "") {
              element.SectionEXPORT = s.SectionEXPORT;
              break;
            }
            element.SectionEXPORT =
              s.SectionEXPORT =
                new StringBuffer().append("StahlBetonI").append(Integer.toString(++SECNumber)).toString();
            outS.replace(0, outS.length(), "PQSNAME=G-I");
            outS
              .append("\r\nPARAM0=bflu")
              .append(new StringBuffer().append("\r\nVALUE0=").append(Double.toString(s.w)).toString())
              .append("\r\nPARAM1=bflo")
              .append(new StringBuffer().append("\r\nVALUE1=").append(Double.toString(s.w)).toString())
              .append("\r\nPARAM2=bs")
              .append(new StringBuffer().append("\r\nVALUE2=").append(Double.toString(s.d)).toString())
              .append("\r\nPARAM3=h")
              .append(new StringBuffer().append("\r\nVALUE3=").append(Double.toString(s.hl + s.hu)).toString())
              .append("\r\nPARAM4=tflu")
              .append(new StringBuffer().append("\r\nVALUE4=").append(Double.toString(s.t)).toString())
              .append("\r\nPARAM5=tflo")
              .append(new StringBuffer().append("\r\nVALUE5=").append(Double.toString(s.t)).toString());
            startParam = 6;
            break;
          }
        // wood
        case 30 :
          {
            if (s.SectionEXPORT != "") {
              element.SectionEXPORT = s.SectionEXPORT;
              break;
            }
            element.SectionEXPORT =
              s.SectionEXPORT =
                new StringBuffer().append("Holz").append(Integer.toString(++SECNumber)).toString();
            // Wood leaves startParam at 0, so its file holds only b, h and the wood-type line,
            // with no reinforcement block.
            outS.replace(0, outS.length(), "PQSNAME=S-R");
            outS
              .append("\r\nPARAM0=b")
              .append(new StringBuffer().append("\r\nVALUE0=").append(Double.toString(s.w)).toString())
              .append("\r\nPARAM1=h")
              .append(new StringBuffer().append("\r\nVALUE1=").append(Double.toString(s.hl + s.hu)).toString())
              .append("\r\n%Nadelholz");

            break;
          }

        // Types 8 to 18, 23 to 29 and above 30 get no name here; types 20 or higher leave
        // SECNumber unchanged, so no file is written for them.
        default :
          {
            break;
          }
      } //Profiles
      // Only concrete or wood sections that were named for the first time by this element reach
      // the file write.
      if (s.SectionType >= 20 && SECNumber != startSEC) {
        if (startParam > 0) {
          // Covers are 0.03 + diameter/2000, e.g. TopBarD 20 gives 0.04; %TOP is bars × d² ×
          // 7.85e-7, e.g. 4 bars of 20 give 0.001256.
          outS
            .append(new StringBuffer().append("\r\nPARAM").append(Integer.toString(startParam)).append("=u1").toString())
            .append(
              new StringBuffer().append("\r\nVALUE").append(Integer.toString(startParam)).append("=").append(
                Double.toString(0.03 + (s.TopBarD / 2000.0)))
                .toString())
            .append(new StringBuffer().append("\r\nPARAM").append(Integer.toString(startParam + 1)).append("=u2").toString())
            .append(new StringBuffer().append("\r\nVALUE").append(Integer.toString(startParam + 1)).append("=").append(
              Double.toString(0.03 + (s.BotBarD / 2000.0)))
              .toString())
            .append("\r\nMATERIAL0=%Beton")
            .append("\r\nMATERIAL1=%Bew.St.")
            .append(
              new StringBuffer()
                .append("\r\n%TOP=")
                .append(Double.toString(s.TopBars * s.TopBarD * s.TopBarD * 7.85e-7))
                .toString())
            .append(
              new StringBuffer()
                .append("\r\n%BOTTOM=")
                .append(Double.toString(s.BotBars * s.BotBarD * s.BotBarD * 7.85e-7))
                .toString());

        }

        // The file is named after the section, e.g. StahlBetonR1.PCS, inside the export directory.
        try {
          BufferedWriter dos =
            new BufferedWriter(
              new FileWriter(Path + "/" + s.SectionEXPORT + ".PCS"));
          try {
            dos.write(outS.toString());
          } finally {
            dos.close();
          }
        } catch (IOException ioe) {
          System.out.println(ioe.toString());
        }
      }
    } //e
  } //SectionExport
}

// This class contains all variable strings that appears in the Program
// Parameter:
// Init.Language
//   'E' = English
//   'D' = German
//   'I' = Italian
//   'F' = French

// Init.numLanguages = number of languages included

public class ProgramStrings {

  // Language-Name's
  public static String[] language={"English","Deutsch","Italiano","Francais"};

  // Preferences-Strings
  static String[] PrefTabsTitle=
    {"Set color","Farbauswahl","Scelta dei colori","Choix des couleurs",
     "Chose language","Sprachauswahl","Scelta della lingua","Choix de la langue"
  };
  /**
   * Returns the title of preference tab i in the current language. The table holds two tabs, so
   * only 0 and 1 are valid. Unlike the other getters this method has no upper clamp, so i of 2 or
   * more, like any negative i, indexes outside the array and throws
   * ArrayIndexOutOfBoundsException. The method shares its name with the array above, which Java
   * allows because fields and methods have separate namespaces.
   */
  public static String PrefTabsTitle(int i) {
    // Init.Language is read afresh on every call, so changing it affects the next lookup without
    // rebuilding any table; strings fetched earlier keep their old language. The letter picks a
    // slot inside entry i: 'E' adds 0, 'D' 1, 'I' 2, 'F' 3. This matches the English, German,
    // Italian, French order of each group of four in the table. The arithmetic lines up only while
    // Init.numLanguages equals that group size of four; any other value lands on the wrong strings
    // or past the end.
    switch(Init.Language) {
      // Example: i = 1 with four languages gives index 1*4 = 4, "Chose language".
      case'E':return PrefTabsTitle[i*Init.numLanguages];
      // Example: tab 1 in German is 1*4+1 = 5, "Sprachauswahl", the entry right after the English
      // one.
      case'D':return PrefTabsTitle[i*Init.numLanguages+1];
      // Italian takes the third slot: tab 0 reads index 2, "Scelta dei colori".
      case'I':return PrefTabsTitle[i*Init.numLanguages+2];
      // French is the last slot of each group: tab 0 reads index 3, "Choix des couleurs".
      case'F':return PrefTabsTitle[i*Init.numLanguages+3];
    }
    // Reached only when Init.Language is none of the four upper-case letters, for instance a
    // lower-case 'e'. No array access happens on this path, so "???" comes back for any i, even
    // one that would otherwise throw.
    return "???";
  }


  /**
   * Labels for the color categories, one group of four translations per category. There are 16
   * groups, so valid indexes run from 0 to 15 and the array holds 64 strings. The trailing numbers
   * in the comments count strings, not groups: 20 marks the first string of group 5, "Compressive
   * forces". Group 14, "Loads2", keeps a trailing space in its French text "Charges2 ".
   */
  private static String[] colorsPref = {
   "Loads","Lasten","Carichi","Charges",  ///// 0

   "Elements","Elemente","Elementi","El\u00e9ments",

   "Nodes","Knoten","Nodi","Noeuds",

   "Supports","Auflager","Supporti","Supports",
   "Moments","Momente","Momenti","Moments",

   "Compressive forces","Druckkr\u00e4fte","Forze compressione","Efforts compression",///// 20
   "Tensile forces","Zugkr\u00e4fte","Forze trazione","Efforts traction",
   "Shear forces","Querkr\u00e4fte","Forze di taglio","Efforts tranchants",
   "Buckling shape","Knickfigur","Forma di instabilit\u00e0","D\u00e9form\u00e9e de flambage",

   "Unstable displacements","Instabile Verschiebungen","Spostamenti instabili","D\u00e9placements instables",
   "Collapse mechanism","Kollapsmechanism","Meccanismo di collasso","M\u00e9canisme de ruine",
   "Elastic displacements","Elastische Verschiebungen","Spostamenti elastici","D\u00e9placements \u00e9lastiques",

   "Hinges","Biegegelenke","Articolazioni","Articulations",
   "Influence lines","Einflusslinien","Linee d'influenza","Lignes d'influence",

   "Loads2","Lasten2","Carichi2","Charges2 ",
   "Reactions","Auflagerkraft","Reazioni","Reactions"
  };

  /**
   * Returns the label of color category i by the same index rule as PrefTabsTitle,
   * i*Init.numLanguages plus the language offset. There is no clamp, so i of 16 or more, or below
   * 0, throws instead of giving an overflow text. Example: i = 9 under 'E' reads 9*4 = 36,
   * "Unstable displacements".
   */
  public static String getColorString(int i) {
    // Each case returns directly, so no case falls through into the next one. The order of the
    // cases does not matter for the result.
    switch(Init.Language) {
      case'E':return colorsPref[i*Init.numLanguages];
      // Example: category 0 in German reads index 1, "Lasten". Category 5 in German reads index
      // 21, the German form of "Compressive forces".
      case'D':return colorsPref[i*Init.numLanguages+1];
      // Example: category 5 under 'I' reads 5*4+2 = 22, "Forze compressione".
      case'I':return colorsPref[i*Init.numLanguages+2];
      case'F':return colorsPref[i*Init.numLanguages+3];
    }
    // Same fallback as the other getters: an unrecognised language letter yields "???" without
    // touching the array.
    return "???";
  }

  // other strings

  public static String[] getColorsPref()
  {
    // Hands out the table itself, a reference to the same array rather than a copy. A caller
    // writing into it changes what getColorString and getColorVariable return everywhere. The
    // array is flat, so a caller iterating it sees all four languages interleaved: 64 strings for
    // 16 categories, with a category's English label at every fourth position.
    return colorsPref;
  }

  /**
   * Performs the same lookup as getColorString, step for step, over the same colorsPref table.
   * Both therefore return equal strings for equal i and language, and a change to the table's
   * layout affects both. Out-of-range i throws here as well, because there is no clamp.
   */
  public static String getColorVariable(int i)
  {
    // The language switch here mirrors the one in getColorString, case for case, so the two
    // methods must be edited together to keep their results equal.
    switch(Init.Language) {
      case'E':return colorsPref[i*Init.numLanguages];
      // Example: category 13, "Influence lines", under 'D' reads 13*4+1 = 53, "Einflusslinien".
      case'D':return colorsPref[i*Init.numLanguages+1];
      case'I':return colorsPref[i*Init.numLanguages+2];
      // Example: category 15 under 'F' reads 15*4+3 = 63, the last string of the table,
      // "Reactions". This is the highest index any valid call can reach.
      case'F':return colorsPref[i*Init.numLanguages+3];
    }
    // Returned only for an unrecognised language letter, as in every getter of this class.
    return "???";
  }

  /**
   * Image file names for icons, indexed directly by position. There is no language offset and no
   * getter, so a caller reads image[k] itself. There are 66 names, positions 0 to 65, and the
   * numbers in the comments are these positions. "moveicon.gif" appears at positions 4, 6, 24 and
   * 27, so several controls share one picture. The array is public and not final, so it can be
   * edited or reassigned from anywhere.
   */
  public static String[] image = {

    "button4.gif",        //  0
    "button6.gif",
    "destroyload.gif",
    "destroyAllloads.gif",
    "moveicon.gif",      //  4

    "pen.gif",
    "moveicon.gif",
    "destroyelement.gif",
    "destroyAllelement.gif",
    "destroynode.gif",    // 9

    "destroyAllnode.gif",
    "button1.gif",
    "button2.gif",
    "button3.gif",
    "skewsupport.gif",   // 14

    "deletesupport.gif",
    "deleteAllsupport.gif",
    "dxmin.gif",
    "dxplus.gif",
    "dymin.gif",         //  19

    "dyplus.gif",
    "button5.gif",
    "destroyDload.gif",
    "destroyAllDloads.gif",
    "moveicon.gif",      // 24

    "button7.gif",
    "remove_hinge.gif",
    "moveicon.gif",
    "removeAllhinges.gif",
    "info.gif",        //  29

    "destroy.gif",
    "deleteAll.gif",
    "InflLine.gif",
    "InflLineM.gif",
    "InflLineV.gif",        //  34

    "InflLineN.gif",      //  35

    "button9.gif",        //  36 buttons
    "button8.gif",

    "bold.gif",           //  38 editor buttons
    "copy.gif",
    "cut.gif",

    "italic.gif",
    "open.gif",
    "paste.gif",
    "save.gif",
    "underline.gif",

    "popUp.gif",           // 46  popupmenu

    "Displ.gif",             //  47 menu
    "Moment.gif",
    "Shear.gif",
    "Normal.gif",
    "Stress.gif",        // 51

    "Truss.gif",           // 52
    "Compare.gif",
    "Back.gif",
    "Next.gif",
    "New.gif",
    "Delete.gif",

    "TensCompr.gif",
    "TotalRes.gif",
    "Stress2.gif",
    "ViewModel.gif",
    "Back2.gif",

    "EasyStaticsLogo.gif",
    "Check.gif",
    "reactions.gif"
    };


  // Messages
  private static String[] message =
    {
      "Create or delete (Delete key) bars; Create (click), move (press and drag) or delete (Delete key) nodes",         /// 0
      "Neue St\u00e4be erzeugen und l\u00f6schen (Delete-Taste); Erzeugen (klicken), Verschieben (dr\u00fccken und ziehen) und L\u00f6schen von Knoten (Delete-Taste)",
      "Crea o cancella sbarre (tasto Delete); Crea (click), sposta (premi e trascina) o cancella nodi (tasto Delete)",
      "Cr\u00e9er ou effacer des barres (Delete key); d\u00e9placer (press and drag) ou suprimer (Delete key) des noeuds",
      "Set (click), rotate (press and drag) or delete (Delete key) horizontal support",
      "Erzeugen (Klicken), Rotieren (Klicken und ziehen) oder L\u00f6schen (Del-Taste) horizontaler Auflager",   // 5
      "Introduci (clicca), ruota (clicca e trascina) o cancella (tasto Delete) supporti orizzontali",
      "Cr\u00e9er, orienter (click) ou supprimer (Delete key) appuis horizontaux",
      "Set (click), rotate (click and drag) or delete (Delete key) vertical support",
      "Erzeugen (Klicken), Rotieren (Klicken und ziehen) oder L\u00f6schen (Del-Taste) vertikaler Auflager",
      "Introduci (clicca), ruota (clicca e trascina) o cancella (tasto Delete) supporti verticali",   // 10
      "Cr\u00e9er, orienter ou supprimer (Delete key) appuis verticaux",
      "Set (click), rotate (press and drag) or delete (Delete key) rotational support",
      "Erzeugen (Klicken) oder L\u00f6schen (Del-Taste) von Einspannungen",
      "Introduci (clicca), ruota (clicca e trascina) o cancella (tasto Delete) supporti rotazionali",
      "Cr\u00e9er (click) ou supprimer (Delete key) appuis en rotation",          // 15
      "Set (click), change (press and drag) or delete (Delete key) concentrated loads on bars or nodes",
      "Erzeugen (Klicken), \u00c4ndern (Klicken und ziehen) oder L\u00f6schen  (Del-Taste) konzentrierter Lasten",
      "Introduci (clicca), modifica (premi e trascina) o cancella (tasto Delete) carichi concentrati su sbarre o nodi",
      "Cr\u00e9er (click), modifier ou orienter (press and drag) des charges concentr\u00e9es sur des barres ou des noeuds",
      "Set (click), change (press and drag) or delete (Delete key) moment loads on bars or nodes",       // 20
      "Erzeugen (Klicken), \u00e4ndern (Klicken und ziehen) oder l\u00f6schen(Del-Taste) konzentrierter Momentenlasten",
      "Introduci (clicca), ruota (premi e trascina) o cancella (tasto Delete) momenti concentrati su sbarre o nodi",
      "Cr\u00e9er, modifier, orienter (click) ou suprimer (Delete key) des moments concentr\u00e9s sur des barres ou des noeuds",
      "Set (click), change (press and drag) or delete (Delete taste) an uniformily distributed load on a bar",
      "Erzeugen (Klicken), \u00c4ndern (Klicken und ziehen) oder L\u00f6schen (Del-Taste) verteilter Elementlasten",            // 25
      "Introduci (clicca), cambia (premi e trascina) o cancella (tasto Delete) un carico distribuito su una sbarra",
      "Cr\u00e9er (click), modifier, orienter (press and drag) ou suprimer (Delete key) une charge uniform\u00e9ment r\u00e9partie sur une barre",
      "Self-weight is considered",
      "Ber\u00fccksichtigung des Eigengewichts",
      "Il peso proprio viene considerato",          /// 30
      "Le poids-propre est pris en compte",
      "Self-weight is no longer considered",
      "Keine Ber\u00fccksichtigung des Eigengewichts",
      "Il peso proprio non viene pi\u00f9 considerato",
      "Le poids-propre n'est plus pris en compte",          /// 35
      "Set (click), move (press and drag) or delete (Delete taste) an hinge in a plane frame bar",
      "Erzeugen (Klicken), Verschieben (Klicken und ziehen) oder L\u00f6schen (Del-Taste) von Gelenken in Rahmenst\u00e4ben",
      "Introduci (clicca), muovi (premi e trascina) o cancella (tasto Delete) articolazioni nelle sbarre di telai",
      "Cr\u00e9er (click), d\u00e9placer (press and drag) ou suprimer (Delete key) une rotule d'une barre de cadre plan",
      "Elastic 1st order analysis, plane frames",     // 40
      "Elastische Analyse, Theorie 1. Ordnung, ebene Rahmen",
      "Analisi elastica, teoria di 1. ordine, telai piani",
      "Analyse \u00e9lastique 1er ordre, cadre plan",
      "Elastic stability analysis, plane frames",
      "Elastische Stabilit\u00e4tsanalyse, ebene Rahmen",        // 45
      "Analisi di stabilit\u00e0 elastica, telai piani",
      "Analyse \u00e9lastique de stabilit\u00e9, cadre plan",
      "Elastic 2nd order analysis, plane frames",
      "Elastische Analyse, Theorie 2. Ordnung, ebene Rahmen",
      "Analisi elastica, teoria di 2. ordine, telai piani",   /// 50
      "Analyse \u00e9lastique 2nd ordre, cadre plan",
      "Elastic dynamic eigenmodes, plane frames",
      "Dynamische Eigenschwingungen, ebene Rahmen",
      "Dynamica modi propri, telai piani",
      "Modes propres dynamiques \u00e9lastiques, cadre plan",       // 55
      "Rigid plastic analysis, plane frames",
      "Starr-plastische Analyse, ebene Rahmen",
      "Analisi rigido-plastica, telai piani",
      "Analyse rigide plastique, cadre plan",
      "Elastic 1st order analysis, plane truss",    // 60
      "Elastische Analyse, Theorie 1. Ordnung, ebene Fachwerke",
      "Analisi elastica, teoria di 1. ordine, tralicci piani",
      "Analyse \u00e9lastique 1er ordre, treilli plan",
      "Elastic stability analysis, plane truss",
      "Elastische Stabilit\u00e4tsanalyse, ebene Fachwerke",     // 65
      "Analisi di stabilit\u00e0 elastica, tralicci piani",
      "Analyse \u00e9lastique de stabilit\u00e9, treilli plan",
      "Elastic 2nd order analysis, plane truss",
      "Elastische Analyse, Theorie 2. Ordnung, ebene Fachwerke",
      "Analisi elastica, teoria di 2. ordine, tralicci piani",   // 70
      "Analyse \u00e9lastique 2nd ordre, treilli plan",
      "Elastic dynamic eigenmodes, plane truss",
      "Dynamische Einenschwingungen, ebene Fachwerke",
      "Dynamica modi propri, traliccio piano",
      "Modes propres dynamiques \u00e9lastiques, treilli plan",      // 75
      "Rigid plastic analysis, plane truss",
      "Starr-plastische Analyse, ebene Fachwerke",
      "Analisi rigido-plastica, tralicci piani",
      "Analyse rigide plastique, treilli plan",
      "Normal stress fields in the beams",          // 80
      "Normalspannungsfelder in den St\u00e4ben",
      "Campi di tensione normale nelle sbarre",
      "Champs de contraintes normales dans les poutres",
      "Stress fields with tensional and compressive resultants",
      "Spannungsfelder mit Zug- und Druckresultierenden",
      "Campi di tensione con risultanti in trazione e compressione",
      "Champs de contraintes avec r\u00e9sultantes des tractions et compressions",
      "Stress fields with tensional, compressive and total resultants",
      "Spannungsfelder mit Zug- und Druck- und Gesamtresultierenden",
      "Campi di tensione con risultanti in trazione, compressione e totali",
      "Champs de contraintes avec r\u00e9sultantes des tractions, compressions et totales",
      "Tensional and compressive resultants in the beams",
      "Zug- und Druckresultierende in den St\u00e4ben",
      "Risultanti in trazione e compressione nelle sbarre",
      "R\u00e9sultantes des tractions et compressions dans les poutres",
      "Tensional, compressive and total resultants in the beams",
      "Zug- und Druck- und Gesamtresultierende in den St\u00e4ben",
      "Risultanti in trazione, compressione e totali nelle sbarre",
      "R\u00e9sultantes des tractions, compressions et totales dans les poutres",
      "Stress fields with total resultants in the beams",
      "Spannungsfelder mit Gesamtresultierenden",
      "Campi di tensione con risultanti totali",
      "Champs de contraintes avec r\u00e9sultantes totales dans les poutres",
      "Total resultants in the beams",
      "Gesamtresultierende in den St\u00e4ben",
      "Risultanti totali nelle sbarre",
      "R\u00e9sultantes totales dans les poutres",
      "WARNING: No stress fields for trusses!",
      "ACHTUNG: Keine Spannungsfelder f\u00fcr Fachwerke!",
      "ATTENZIONE: Campi di tensione non disponibili per tralicci!",
      "ATTENTION: Pas de champ de contrainte pour les barres",
      "Truss model of a plane frame bar with bending, shear and normal forces",
      "Fachwerkmodell eines Rahmenstabes mit Biegung, Quer- und Normalkr\u00e4fte",
      "Modello a traliccio di una sbarra con momenti, forze di taglio e normali",
      "Mod\u00e8le treilli d'un cadre plan avec flexion, effort tranchant et effort normal",
      "WARNING: The structure is already a truss!",
      "ACHTUNG: Das Tragwerk ist selber ein Fachwerk!",
      "ATTENZIONE: La struttura \u00e8 se stessa un traliccio!",
      "ATTENTION: la structure est d\u00e9j\u00e0 un treilli",
      "WARNING: Number written incorrectly!",
      "ACHTUNG: Falsch geschriebene Nummer!",
      "ATTENZIONE: Sbaglio nella scrittura del mumero!",
      "ATTENTION: Nombre incorrectement \u00e9crit",
      "WARNING: No output as no solution is available!",
      "ACHTUNG: Keine Ausgabe da nichts berechnet wurde!",
      "ATTENZIONE: Nessun risultato senza attivare un tipo di soluzione!",
      "ATTENTION: pas de sortie car la solution n'est pas valable",
      "WARNING: Stability factor cannot be determined!",
      "ACHTUNG: Stabilit\u00e4tsfaktor kann nicht bestimmt werden!",
      "ATTENZIONE: Fattore di stabilit\u00e0 non pu\u00f2 essere determinato!",
      "ATTENTION: Le facteur de stabilit\u00e9 ne peut \u00eatre d\u00e9termin\u00e9",
      "WARNING: Eigenmode number too large!",
      "ACHTUNG: Nummer der Eigenschwingung zu gross!",
      "ATTENZIONE: Numero dell'modo proprio troppo grande!",
      "ATTENTION: Nombre du valeur propre trop grande",
      "WARNING: Hinges are ignored for truss structures!",
      "ACHTUNG: Gelenke werden bei Fachwerken ignoriert!",
      "ATTENZIONE: Cerniere ignorate per tralicci!",
      "ATTENTION: Les rotules sont ignor\u00e9es dans les treillis",
      "WARNING: Hinges are ignored for rigid-plastic analysis!",
      "ACHTUNG: Gelenke bei starr-plastischen Analyse ignoriert!",
      "ATTENZIONE: Cerniere ignorate per l'analisi rigido-plastica!",
      "ATTENTION: Les rotules sont ignor\u00e9es pour l'analyse rigide plastique",
      "WARNING: No section force output for stability analysis!",
      "ACHTUNG: Keine Ausgabe von Schnittkr\u00e4ften bei Stabilit\u00e4tsberechungen!",
      "ATTENZIONE: Sforzi non disponibili nel calcolo di stabilit\u00e0!",
      "ATTENTION: Pas d'efforts int\u00e9rieurs pour les analyses de stabilit\u00e9",
      "WARNING: No section force output for dynamic modal analysis!",
      "ACHTUNG: Keine Ausgabe von Schnittkr\u00e4ften bei Eigenschwingungen!",
      "ATTENZIONE: Sforzi non disponibili nel calcolo dinamico!",
      "ATTENTION: pas d'efforts int\u00e9rieurs pour l'analyse modale dynamique",
      "WARNING: No compressive forces: 2nd and 1st order analysis coincide!",
      "ACHTUNG: Keine Druckkr\u00e4fte: Analyse 2. ud 1. Ordnung sind identisch!",
      "ATTENZIONE: Forze normali assenti: Analisi di 2. e 1. ordine coincidono! ",
      "ATTENTION: Pas d'effort de compression: analyses 1er et 2nd ordres co\u00efncident!",
      "Save the actual state ?",
      "Jetziger Zustand speichern ?",
      "Salvare lo stato attuale di calcolo ?",
      "Sauver l'\u00e9tat actuel du calcul ?",
      ", 1st Order",
      ", 1. Ordnumg",
      ", 1. Ordine",
      ", 1er ordre",
      ", 2nd Order",
      ", 2. Ordnumg",
      ", 2. Ordine",
      ", 2nd ordre",
      "WARNING: Grid and scale setting only allowed at start!",
      "ACHTUNG: Raster und Masst\u00e4be nur am Anfang setzbar!",
      "ATTENZIONE: Griglia e scale solo all'inizio del calcolo!",
      "ATTENTION: R\u00e9glages de la grille et de l'\u00e9chelle seulement au d\u00e9part!",
      "Select the elements for \u03c3-field output",
      "W\u00e4hle die Elemente f\u00fcr \u03c3-Feld output",
      "Scieglere gli elementiper campi di tensione \u03c3",
      "S\u00e9lectionner les \u00e9l\u00e9ments pour  champs de tension \u03c3",
      "Select one element for truss model ",
      "W\u00e4hle ein Element f\u00fcr das Fachwerkmodell",
      "Sciegli un elemento per il modello tralicci",
      "S\u00e9lectionner un \u00e9l\u00e9ment pur le mod\u00e8l treillis",
      "WARNING: No element has been selected!",
      "ACHTUNG: Kein Element ist ausgew\u00e4hlt worden!",
      "ATTENZIONE: Non \u00e8 stato selezionato alcun elemento!",
      "ATTENTION: Aucun \u00e9l\u00e9ment n'a \u00e9t\u00e9 s\u00e9lectionn\u00e9",
      "Double click on a bar to set its material and section properties",
      "Doppelklicken auf den ausgew\u00e4hlten Stab, um seine Querschnitts- und Materialeigenschaften zu setzen",
      "Doppio click sulla barra selezionata per assegnare sezione e materiale",
      "Double click sur la barre s\u00e9lection\u00e9 pour d\u00e9finir sa section et son materiel",
      "No model button selected",
      "Keine Modellschaltfl\u00e4che ausgew\u00e4hlt",
      "Nessun bottone attivo per creare il modello",
      "Aucun button est active pour cr\u00e9er le mod\u00e8l",
      "Preference mode can be chosen only with one state and one model on the usual drawingarea",
      "Man kann der Optionsmodus ausw\u00e4hlen, wenn es nur einen Berechnungszustand und nur ein Modell auf der \u00fcblichen Arbeitsfl\u00e4che gibt.",
      "Si puo' scegliere la modalit\u00e0 di preferenze solo se \u00e8 presente un solo stato e un solo modello sulla superficie grafica usuale",
      "Preference mode can be chosen only with one state and one model on the usual drawingarea",
      "Check for section reserves",
      "Pr\u00fcfen von Sektionsreserven",
      "Controllo delle riserve di sezione",
      "f49",
      "Ultimate load factor at infinity",
      "Traglastfactor unendlich gross",
      "Fattore di collasso infinito",
      "Facteur de colapse infinit",
      "No load input for combination!",
      "Lasteingaben sind f\u00fcr Kombinationen nicht m\u00f6glich!",
      "Non \u00e8 possibile aggiungere carichi in presenza di combinazione!",
      "Il n'est pas possible d'appliquer des charges pour combinaisons",
      "No load movement for combination!",
      "Lastbewegung ist f\u00fcr Kombinationen nicht m\u00f6glich!",
      "Non \u00e8 possibile muovere carichi in presenza di combinazione!",
      "Il n'est pas possible d'agiter des charges pour combinaisons",
      "No load can be deleted for combination!",
      "L\u00f6schen der Lasten ist f\u00fcr Kombinationen nicht m\u00f6glich!",
      "Non \u00e8 possibile cancellare carichi in presenza di combinazione!",
      "Il n'est pas possible d'effacer des charges pour combinaisons",
      "Define the area to select and than click the right mouse key for saving the picture!",
      "Die Selektionsfl\u00e4che bestimmen und danach die rechte Maustaste klicken f\u00fcr die Speicherung des Bildes",
      "Definire l' area di selezione e cliccare il tasto destro del mouse per salvare l' immagine",
      "f54",
      "MESSAGE NUMBER TOO BIG","MESSAGE NUMBER TOO BIG","MESSAGE NUMBER TOO",
      "MESSAGE NUMBER TOO BIG","MESSAGE NUMBER TOO BIG","MESSAGE NUMBER TOO BIG","MESSAGE NUMBER TOO BIG"
    };

  /**
   * Returns status and warning message i in the current language. The table holds 55 real entries,
   * 0 to 54, of four strings each, then an overflow entry at 55 whose text reports the index as
   * too big. The markers in the table, such as 5, 10 and 40, count strings, not entries: 40 sits
   * at entry 10, "Elastic 1st order analysis, plane frames".
   */
  public static String getMessage(int i)
  {
    // Any i above 54 is pulled down to 55, so an over-large index yields the overflow text instead
    // of an exception. Example: getMessage(80) under 'D' becomes i = 55 and reads 55*4+1 = 221,
    // "MESSAGE NUMBER TOO BIG". The clamp works only upward: a negative i still produces a
    // negative index and throws.
    if(i>54) i=55;
    // The switch comes after the clamp, so the overflow text is also taken from the caller's
    // language slot. With an unrecognised letter the clamp has no visible effect and "???" is
    // returned.
    switch (Init.Language) {
      // Example: getMessage(7) under 'E' reads index 28, "Self-weight is considered".
      // getMessage(8) reads index 32, its counterpart "Self-weight is no longer considered".
      case'E':return message[i*Init.numLanguages];
      // Example: getMessage(45) under 'D' reads 45*4+1 = 181, the German warning that no element
      // has been selected.
      case'D':return message[i*Init.numLanguages+1];
      // Example: getMessage(40) under 'I' reads 162, ", 1. Ordine". Entries 40 and 41 start with a
      // comma and a space, so they read as suffixes to another text.
      case'I':return message[i*Init.numLanguages+2];
      // Example: getMessage(29) under 'F' reads 29*4+3 = 119, the French warning that the
      // structure is already a truss.
      case'F':return message[i*Init.numLanguages+3];
    }
    // Returned only when Init.Language matches none of the four letters.
    return "???";
  }

  /**
   * Result texts, many ending in "= ". There are 15 real entries, 0 to 14, then the overflow at
   * 15. Blank lines inside the table do not mark entry boundaries, because grouping depends only
   * on counting strings four at a time. Entries 6, 7 and 8 each straddle a blank line between
   * their German and Italian strings; adding or removing one string anywhere shifts every later
   * entry.
   */
  private static String[] write =
    {
      "Plane frame is unstable",
      "Ebener Rahmen ist instabil",
      "Telaio instabile",
      "La cadre plan est instable",

      "Truss is unstable",
      "Fachwerk ist instabil",
      "Struttura a traliccio instabile",
      "Le treilli est instable",

      "Moment influence line",
      "Einflusslinie f\u00fcr das Biegemoment",
      "Linea d'influenza del momento",
      "Ligne d'influence du moment",

      "Shear force influence line",
      "Einflusslinie Querkraft",
      "Linea d'influenza forza di taglio",
      "Ligne d'influence de l'effort tranchant",

      "Normal force influence line",
      "Einflusslinie Normalkraft",
      "Linea d'influenza forza normale",
      "Ligne d'influence de l'effort normal",

      "Instability load factor \u03bb(krit) = ",
      "Knicklastfaktor \u03bb(krit) = ",
      "Fattore di instabilit\u00e0 \u03bb(krit) = ",
      "Facteur de charge d'instabilit\u00e9 \u03bb(krit) = ",
      "Initial normal force factor   \u03b2 ",
      "Faktor der initialen Normalkr\u00e4fte   \u03b2 ",

      "Fattore delle forze normali iniziali   \u03b2 ",
      "Facteur de charge des efforts initials   \u03b2 ",
      "Eigenfrequency = ",
      "Eigenfrequenz = ",

      "Frequenza propria = ",
      "Fr\u00e9quence propre",
      "Period = ",
      "Schwingungsperiode = ",

      "Periodo = ",
      "P\u00e9riode",
      "Rigid-plastic colapse load factor  \u03bb(krit) = ",
      "Starr-plastischer Traglastfaktor  \u03bb(krit) = ",
      "Fattore di collasso rigido-plastico  \u03bb(krit) = ",
      "Facteur de charge de la ruine rigide plastique  \u03bb(krit) =",
      "Load factor for elastic analysis = ",
      "Lastfaktor f\u00fcr elastische Analyse = ",
      "Fattore di carico per calcoli elastici",
      "Facteur de charge pour l'analyse \u00e9lastique",
      "Structure is unstable: compressive forces above buckling limit",
      "Tragwerk instabil: Druckkr\u00e4fte \u00fcber die Knickgrenze",
      "Struttura instabile: Forze normali sopra il limite di instabilit\u00e0",
      "La structure est instable: effort de compression au-del\u00e0 de la limite de flambage",
      "No compressive forces: Stability analysis not possible",
      "Keine Druckkr\u00e4fte: Stabilit\u00e4tsanalyse nicht m\u00f6glich",
      "Forze normali assenti: Analisi di stabilit\u00e0 impossibile",
      "Pas d'effort de compression: analyse de stabilit\u00e9 impossible",
      "No compressive forces: 2nd and 1st order analysis coincide",
      "Keine Druckkr\u00e4fte: Analyse 2. ud 1. Ordnung sind identisch ",
      "Forze normali assenti: Analisi di 2. e 1. ordine coincidono ",
      "Pas d'effort de compression: analyses 1er et 2nd ordres co\u00efncident",
      "Rigid-plastic colapse load factor  at infinity ",
      "Starr-plastischer Traglastfaktor  nach unendlich ",
      "Fattore di collasso rigido-plastico verso infinito ",
      "Facteur de charge de la ruine rigide plastique \u00e0 infinit\u00e8",
      "WRITE NUMBER TOO BIG","WRITE NUMBER TOO BIG","WRITE NUMBER TOO BIG","WRITE NUMBER TOO BIG"
    };
  /**
   * Returns write entry i in the current language. Example: getWrite(5) under 'E' reads index 20,
   * "Instability load factor λ(krit) = ". getWrite(0) reads "Plane frame is unstable" and
   * getWrite(1) reads "Truss is unstable".
   */
  public static String getWrite(int i)
  {
    // Any i of 15 or more maps to 15, so getWrite(99) in a known language returns "WRITE NUMBER
    // TOO BIG". A negative i is not raised and throws on the array access.
    if(i>14) i=15;
    // The language offset is added to the clamped i, so the overflow group at strings 60 to 63 is
    // reached in every language.
    switch (Init.Language) {
      case'E':return write[i*Init.numLanguages];
      case'D':return write[i*Init.numLanguages+1];
      // Example: getWrite(7) under 'I' reads 7*4+2 = 30, "Frequenza propria = ". The string that
      // follows, at 31, is the French form of the same entry.
      case'I':return write[i*Init.numLanguages+2];
      case'F':return write[i*Init.numLanguages+3];
    }
    // Fallback for an unrecognised language letter. No array access takes place on this path.
    return "???";
  }

  /**
   * Explanations of what clicking or double-clicking a control does. There are 37 real entries, 0
   * to 36, and the overflow at 37. Markers such as 4, 8, 16, 20 and 24 count strings: 24 marks the
   * start of entry 6, the self-weight toggle, and 27 marks its French end. Entry 34 repeats the
   * text of message entry 0 word for word.
   */
  private static String[] explain =
    {
      "Click: set or select horizontal supports. Double click: set default values for horizontal support",
      "Klicken: Erzeugen oder Ausw\u00e4hlen horizontaler Auflager. Doppelklicken: Setzen der Standardwerte f\u00fcr horizontale Auflager",
      "Semplice click: Introduzione o selezione di supporti orizontali. Doppio click: Assegnazione dei valori standard relativi ai supporti orizzonatali ",
      "Click: Cr\u00e9er un appui horizontalDouble click: Assigner des valeurs standard a un appuis horizontal",
      "Click: set or select vertical supports. Double click: set default values for vertical support",  // 4
      "Klicken: Erzeugen oder Ausw\u00e4hlen vertikaler Auflager. Doppelklicken: Setzen der Standardwerte f\u00fcr vertikale Auflager",
      "Semplice click: Introduzione o selezione di supporti verticali. Doppio click: Assegnazione dei valori standard relativi ai supporti verticali",
      "Click: Cr\u00e9er un appui verticalDouble click: Assigner des valeurs standard a un appuis vertical",
      "Click: set or select rotational supports. Double click: set default values for rotational support",       // 8
      "Klicken: Erzeugen oder Ausw\u00e4hlen von Einspannungen. Doppelklicken: Setzen der Standardwerte f\u00fcr die Einspannungen",
      "Semplice click: Introduzione o selezione di supporti rotazionali. Doppio click: Assegnazione dei valori standard relativi ai supporti rotazionali",
      "Click: Cr\u00e9er un appui rotationelDouble click: Assigner des valeurs standard a un appuis rotationel",
      "Click: Set or select concentrated force loads. Double click: set default values for concentrated force loads",
      "Klicken: Erzeugen oder Ausw\u00e4hlen konzentrierter Kr\u00e4fte. Doppelklicken: Setzen der Standardwerte f\u00fcr konzentrierter Kr\u00e4fte",
      "Semplice click: Introduzione o selezione di carichi concentrati. Doppio click: Assegnazione dei valori standard relativi ai carichi concentrati",
      "Click: Cr\u00e9er des charges concentr\u00e9es. Double click: Assigner des valeurs standard a des charges concentr\u00e9es",
      "Click: Set or select concentrated moment loads. Double click: set default values for concentrated moment loads", // 16
      "Klicken: Erzeugen oder Ausw\u00e4hlen konzentrierter Momente. Doppelklicken: Setzen der Standardwerte f\u00fcr konzentrierter Momente",
      "Semplice click: Introduzione o selezione di carichi concentrati rotazionali. Doppio click: Assegnazione dei valori standard relativi ai carichi concentrati rotazionali",
      "Click: Cr\u00e9er des moments concentr\u00e9es. Double click: Assigner des valeurs standard a des moments concentr\u00e9es",
      "Click: Set or select distributed loads on bars. Double click: set default values for  distributed loads",  // 20
      "Klicken: Erzeugen oder Ausw\u00e4hlen verteilter Stablasten. Doppelklicken: Setzen der Standardwerte f\u00fcr verteilter Stablasten",
      "Semplice click: Introduzione o selezione di carichi distribuiti. Doppio click: Assegnazione dei valori standared per i carichi distribuiti",
      "Click: Cr\u00e9er des charges r\u00e9parties sur des barres. Double click: Assigner des valeurs standard a des charges r\u00e9parties",
      "Activate / desaktivate self weight",    // 24
      "Ber\u00fccksichtigen / nicht ber\u00fccksichtigen des Eigengewichts",
      "Attivare / disattivare il peso proprio",
      "Activer / d\u00e9sactiver le poids-propre",   // 27
      "Set or select hinges on plane frame bars",
      "Erzeugen oder Ausw\u00e4hlen von Gelenken bei ebenen Rahmen",
      "Introduzione o selezione di cerniere per telai",
      "Cr\u00e9er ou s\u00e9lectionner des rotules sur des barres de cadre plan",
      "Elastic 1.order analysis",
      "Elastische Analyse 1. Ordnung",
      "Analisi elastica di 1. ordine",
      "Analyse \u00e9lastque de 1er ordre",
      "Elastic stability analysis",
      "Elastische Stabilit\u00e4tsanalyse",
      "Analisi di stabilit\u00e0 elastica",
      "Analyse \u00e9lastique de stabilit\u00e9",
      "Rigid plastic ultimate load analysis",
      "Starr-plastische Traglastanalyse",
      "Analisi rigido-plastica",
      "Analyse rigide plastique de charge ultime",
      "Elastic 2.order analysis",
      "Elastische Analyse 2. Ordnung",
      "Analisi elastica di 2. ordine",
      "Analyse \u00e9lastque de 2nd ordre",
      "Dynamic eigenmode analysis",
      "Dynamisce Eigenschwingungsanalyse",
      "Analisi dynamica di modi propri",
      "Analyse dynamique des modes propres",
      "Influence lines for M, V and N",
      "M-, V- und N-Einflusslinien",
      "Linee d'influenza per M, V e N",
      "Lignes d'influence pour M, V et N",
      "Displacements output",
      "Ausgabe der Verschiebungen",
      "Output degli spostamenti",
      "Sortie des d\u00e9placements",
      "Bending moment output",
      "Ausgabe der Biegemomente",
      "Output dei momenti a flessione",
      "Sortie des moments de flexion",
      "Shear force output",
      "Ausgabe der Querkr\u00e4fte",
      "Output delle forze di taglio",
      "Sortie des efforts tranchants",
      "Normal force output",
      "Ausgabe der Normalkr\u00e4fte",
      "Output delle forze normali",
      "Sortie des efforts normaux",
      "Stress fields and stress resultants",
      "Spannungsfelder und Spannungsresultierende",
      "Campi di tensioni e risultanti",
      "Champs des contraintes et r\u00e9sultantes",
      "Truss model for a reinforced concrete beam",
      "Fachwermodell f\u00fcr einen Stahlbetonstab",
      "Modello a traliccio per il cemento armato",
      "Model treilli pour une poutre en b\u00e9ton arm\u00e9",
      "Normal stress fields",
      "Normalspannungsfelder",
      "Campi di tensione normale",
      "Champs des contraintes normales",
      "Tension-compression resultants",
      "Zug-Druck-Resultierende",
      "Risultanti a trazione e compressione",
      "R\u00e9sultantes des tractions et compressions",
      "Total stress resultant = normal force",
      "Gesamtresultierende = Normalkraft",
      "Risultante totale = forza normale",
      "R\u00e9sultante totale = effort normal",
      "Set material and section properties",
      "Material- und Sektioneigenschaften definieren",
      "Definizione di materiali e sezioni",
      "D\u00e9finir les propri\u00e9t\u00e9s des mat\u00e9riaux et des sections",
      "Result output with same scales",
      "Resultatausgabe mit gleichen Masst\u00e4ben",
      "Risultati con scale inveriate",
      "Sortie des r\u00e9sultats avec une \u00e9chelle commune",
      "Previous state",
      "Vorheriger Zustand",
      "Stato precedente",
      "Etat de calcul pr\u00e9cedent",
      "Next state",
      "N\u00e4chster Zustand",
      "Stato seguente",
      "Etat de calcul suivant",
      "Create new state",
      "Neuen Zustand erzeugen",
      "Creare un nuovo stato",
      "Cr\u00e9er un nouveau \u00e9tat de calcul",
      "Delete state",
      "Zustand l\u00f6schen",
      "Cancellare stato",
      "Effacer l'\u00e9tat de calcul",
      "Compare",
      "Vergleiche",
      "Paragona",
      "Compare",
      "Actual state",
      "Aktueller Zustand",
      "Stato attuale",
      "Etat actuel",
      "Back",
      "Zur\u00fcck",
      "Indietro",
      "En arri\u00e8re",
      "View model",
      "Modell anschauen",
      "Vedi modello",
      "Voir mod\u00e8l",
      "Click: Set material and section properties  Double click: set default values for material and section properties",
      "Klicken: Setzen  von Querschnitts- und Material-Eigenschaften. Doppelklicken: Setzen der Standardwerte f\u00fcr Querschnitts- und Materialeigenschaften",
      "Semplice click: definisci sezione e materiale Doppio click: Assegnazione dei valori standard relativi a sezione e materiale",
      "Click: Definition des materiaux et des sections   Double click: Definition des valeurs standard pour matriaux et sections",
      "Create or delete (Delete key) bars; Create (click), move (press and drag) or delete (Delete key) nodes",
      "Neue St\u00e4be erzeugen und l\u00f6schen (Delete-Taste); Erzeugen (klicken), Verschieben (dr\u00fccken und ziehen) und L\u00f6schen von Knoten (Delete-Taste)",
      "Crea o cancella sbarre (tasto Delete); Crea (click), sposta (premi e trascina) o cancella nodi (tasto Delete)",
      "Cr\u00e9er ou effacer des barres (Delete key); d\u00e9placer (press and drag) ou suprimer (Delete key) des noeuds",
      " Check section reserves",
      " Sectionreserven pr\u00fcfen",
      " Controllo sulle riserve della seziona",
      "f35",
      "Reaction resultant",
      " Resultierende Auflagerkraft",
      "Reazione risultante",
      "Reaction resultant",
      "EXPLAIN NUMBER TOO BIG","EXPLAIN NUMBER TOO BIG","EXPLAIN NUMBER TOO BIG","f35"
    };
  /**
   * Returns explanation i in the current language. Example: getExplain(13) under 'E' reads 13*4 =
   * 52, "Influence lines for M, V and N". Entries 25 to 28 are the state navigation texts:
   * previous, next, create new and delete.
   */
  public static String getExplain(int i)
  {
    // An i of 37 or more maps to 37, which reads the overflow group at strings 148 to 151.
    // Negative i is not caught and throws.
    if(i>36) i=37;
    switch (Init.Language) {
      // Example: getExplain(6) under 'E' reads 24, "Activate / desaktivate self weight". The
      // string is returned exactly as stored.
      case'E':return explain[i*Init.numLanguages];
      case'D':return explain[i*Init.numLanguages+1];
      case'I':return explain[i*Init.numLanguages+2];
      // Example: getExplain(36) under 'F' reads 147, "Reaction resultant". The English text is
      // stored in the French slot too.
      case'F':return explain[i*Init.numLanguages+3];
    }
    // Returned only for an unrecognised language letter.
    return "???";
  }

  /**
   * Menu and dialog labels. Unlike the message and explain tables, the markers here count entries,
   * not strings: "// 3" is entry 3, "Frame". There are 49 real entries, 0 to 48, then the overflow
   * at 49. Some slots repeat the English word in another language's position; entry 14, for
   * example, reads "Save" in the Italian and French slots too.
   */
  private static String[] label1 =
    {
      "File",                            ///    0
      "Datei",
      "File",
      "Fichier",

      "Preferences",                                         //  1
      "Preferenzen",
      "Preferenze",
      "Pr\u00e9f\u00e9rences",

      "Grid",                                                 //  2
      "Raster",
      "Griglia",
      "Grille",

      "Frame",                                                // 3
      "Rahmen",
      "Telaio",
      "Cadre",

      "Truss",                                            //   4
      "Fachwerk",
      "Traliccio",
      "Treilli",

      "State",                                           ///   5
      "Zustand",
      "Stato",
      "Etat",

      "Buttons",                                        ///    6
      "Funktionen",
      "Bottoni",
      "Boutons",

      "Quit",                                            ///    7
      "Ende",
      "Fine",
      "Quitte",

      "System",                                          ///    8
      "System",
      "Sistema",
      "Syst\u00e8me",

      "Model",                                      //        9
      "Modell",
      "Modello",
      "Mod\u00e8le",

      "States",                                          ///   10
      "Zust\u00e4nde",
      "States",
      "Etats",

      "Open",                                         //       11
      "\u00d6ffnen",
      "Apri",
      "Ouvrir",

      "Backgroundimage on",                              ///   12
      "Hintergrundbild ein",
      "Figura in sfondo si'",
      "Backgroundimage on",

      "Backgroundimage off",                            //    13
      "Hintergrundbild aus",
      "Figura in sfondo no",
      "Backgroundimage off",

      "Save",                                           //    14
      "Speichern",
      "Save",
      "Save",

      "Save as",                                        //    15
      "Speichern als",
      "Save as",
      "Save as",

      "Language",                                      //     16
      "Sprache",
      "Lingua",
      "Langue",

      "Colors",                                            //  17
      "Farben",
      "Colori",
      "Couleurs",

      "Grid",                                              //  18
      "Raster",
      "Griglia",
      "Grille",

      "Comments",                                          //  19
      "Kommentare",
      "Commenti",
      "Commentairs",

      "Compare",                                          //   20
      "Vergleiche",
      "Paragona",
      "Comparer",

      "Copy",                                              //  21
      "Kopie",
      "Copia",
      "Copier",

      "First copy only",                         //   22
      "Nur 1. Kopie",
      "Solo prima copia",
      "1\u00e8re copie seulement",

      "New state",                 //                             23
      "Neuer Zustand",
      "Nuovo stato",
      "Nouvel \u00e9tat",

      "Previous state",                  //                       24
      "Vorheriger Zustand",
      "Stato precedente",
      "Etat pr\u00e9c\u00e9dent",

      "Next state",               //                         25
      "N\u00e4chster Zustand",
      "Stato seguente",
      "Etat suivant",

      "Remove state",               //             26
      "Zustand streichen",
      "Cancella stato",
      "Supprimer un \u00e9tat",

      "!Deleted!",                 //        27
      "!Deleted!",
      "!Deleted!",
      "!Deleted!",

      "Choose the available buttons",    // 28
      "Wahl der verf\u00fcgbaren Schaltfl\u00e4chen",
      "Scelta dei bottoni disponibili",
      "Choose the available buttons",

      "",                                 // 29
      "",
      "",
      "",

      "comments",                     // 30
      "Kommentare",
      "commenti",
      "commentairs",

      "New",                     //      31
      "Neu",
      "Nuovo",
      "Nouveau",

      "Exit from preference mode",     //  32
      "Optionsmodus verlassen",
      "Esci dall modo preferenze",
      "Sortir du mode pr\u00e9ferences",

      "A dokument with this name already exists! Overwrite it?",   //   33
      "Ein Dokument unter diesem Name ist schon vorhanden! \u00dcberschreiben?",
      "Un documento con questo nome esiste gi\u00e0! Sovrascrivere?",
      "Un document de ce nome existe deja. Substituer?",

      "Save Dokument?",                     // 34
      "Dokument speichern?",
      "Salvare il documento?",
      "Sauver le document?",

      "Open from server",
      "\u00d6ffnen vom Server",
      "Apri dal server",
      "Ouvrir du serveur",

      "Save on server",
      "Auf Server speichern",
      "Salvare sul server",
      "Sauver sur le serveur",

      "Load cases",
      "Lastf\u00e4lle",
      "Casi di Carico",
      "f37",

      "1st Load case",
      "1. Lastfall",
      "1. Caso di carico",
      "f38",

      "2nd Load case",
      "2. Lastfall",
      "2. Caso di carico",
      "f38",

      "combination",
      "Kombination",
      "combinazione",
      "f38",


      "Save image",
      "Bild speichern",
      "salva immagine",
      "f41",

      "Tools",
      "Extras",
      "Extra",
      "Extra",

      "build HTML document",
      "HTML Dokument erstellen",
      "produci documento HTML",
      "f43",

      "select area for picture",
      "Fl\u00e4che f\u00fcr Bild ausw\u00e4hlen",
      "selezionare parte di schermo",
      "f44",

      "dock values",
      "Werte anlegen",
      "fissa i valori",
      "f45",

      "Send document on server",
      "Dokument auf den Server verschieben",
      "Mandare documento sul server",
      "Sauver document le serveur",

      "EasyStatics homepage",
      "EasyStatics Webseite",
      "EasyStatics homepage ",
      "EasyStatics page d'accueil",


      "Cubus export",
      "Cubus export",
      "Cubus export ",
      "Cubus export",

      "LABEL_1 NO. TOO BIG","LABEL_1 NO. TOO BIG","LABEL_1 NO. TOO BIG","LABEL_1 NO. TOO BIG"
    };

  /**
   * Returns label1 entry i. Example: getLabel1(16) under 'F' reads 16*4+3 = 67, "Langue". Entries
   * 23 to 26 hold the state commands: new, previous, next and remove.
   */
  public static String getLabel1(int i)
  {
    // Any i of 49 or more maps to 49, so getLabel1(49) and getLabel1(500) both read the overflow
    // group at strings 196 to 199. Negative i still throws.
    if(i>48) i=49;
    switch (Init.Language) {
      // Example: getLabel1(0) under 'E' reads index 0, "File".
      case'E':return label1[i*Init.numLanguages];
      // Example: getLabel1(27) in any of the four languages returns "!Deleted!", which is stored
      // identically in all four slots.
      case'D':return label1[i*Init.numLanguages+1];
      case'I':return label1[i*Init.numLanguages+2];
      case'F':return label1[i*Init.numLanguages+3];
    }
    // Fallback for an unrecognised language letter.
    return "???";
  }

  /**
   * Short labels and longer captions for analysis types, result quantities and state navigation.
   * The markers count entries only up to 5. The table holds 42 real entries, 0 to 41, plus the
   * overflow at 42. Entries 23 to 26 are the captions for the first four eigenmodes, one entry per
   * mode number.
   */
  private static String[] label2 =
    {
      "1st Ord.",                      ///  0
      "1. Ord.",
      "1. Ord.",
      "1er ord.",

      "Stability",                     ///  1
      "Stabilit\u00e4t",
      "Stabilit\u00e0",
      "Stabilit\u00e9",

      "2nd Ord.",                      ///   2
      "2. Ord.",
      "2. Ord.",
      "2nd ord.",

      "Rigid-Pl.",             //                3
      "Starr-Pl.",
      "Rigid-Pl.",
      "Rigid-Pl.",

      "Dynamics",               //                4
      "Dynamik",
      "Dinamica",
      "Dynamiq.",

      "Stability Load Factor \u03bb(krit) = ",    //    5
      "Knicklastfaktor \u03bb(krit) ",
      "Fattore di instabilit\u00e0 \u03bb \u03bb(krit) = ",
      "Facteur d'instabilit\u00e9 \u03bb \u03bb(krit) = ",
      "Initial force factor \u03b2  ",
      "Faktor der initialen Kr\u00e4fte \u03b2 ",
      "Fattore forze iniziali \u03b2  ",
      "Facteur de charge initiale \u03b2  ",
      "for 2nd order analysis ",
      "f\u00fcr Berechnungen 2. Ordnung",
      "per calcoli di 2. ordine",
      "pour l'analyse de 2nd ordre",

      "Collapse Load Factor  \u03bb(krit) = ",
      "Traglastfaktor  \u03bb(krit) = ",
      "Fattore di collasso  \u03bb(krit) = ",
      "Facteur de charge ultime  \u03bb(krit) =",
      "Use collapse load factor",
      "Traglstfaktor als Lastfaktor",
      "Usa il fattore di collasso",
      "Utiliser le facteur de charge ultime",
      "as elastic load factor:",
      "f\u00fcr elastische Analyse:",
      "per analisi elastiche:",
      "pour analyse \u00e9lastique",
      "YES",
      "JA",
      "SI",
      "OUI",
      "Elastic Load Factor = ",
      "Elastischer Lastfaktor = ",
      "Fattore di carico elastico = ",
      "Facteur de charge \u00e9lastique",
      "Displac.",
      "Versch.",
      "Spostam.",
      "D\u00e9plac.",
      "Moments",
      "Momente",
      "Momenti",
      "Moments",
      "V-Forces",
      "V-Kr\u00e4fte",
      "Forze V",
      "Efforts V",
      "N-Forces",
      "N-Kr\u00e4fte",
      "Forze N",
      "Efforts N",
      "Stress Fields",
      "Spannungsfelder",
      "Campi tensioni",
      "Champs de contraintes",
      "Stresses",
      "Spannungen",
      "Tensioni",
      "Contraintes",
      "Tens+Compr Res.",
      "Zug+Druck Result.",
      "Res. Tens+Compr",
      "R\u00e9s. Tens+Compr",
      "Normal force",
      "Normalkraft",
      "Forza normale.",
      "Effort normal",
      "Truss Model",
      "Fachwerkmodel",
      "Modello traliccio",
      "Mod\u00e8le treilli",
      "Infl. lines",
      "Einfl. lin.",
      "L. d'infl.",
      "L. d'infl.",
      "1st Eigenmode",
      "1. Eigenmode",
      "1. Eigenmode",
      "1er mode propre",
      "2nd Eigenmode",
      "2. Eigenmode",
      "2. Eigenmode",
      "2nd mode propre",
      "3rd Eigenmode",
      "3. Eigenmode",
      "3. Eigenmode",
      "3\u00e8m mode propre",
      "4th Eigenmode",
      "4. Eigenmode",
      "4. Eigenmode",
      "4\u00e8m mode propre",
      "M",
      "M",
      "M",
      "M",
      "V",
      "V",
      "V",
      "V",
      "N",
      "N",
      "N",
      "N",
      "Compare",
      "Vergleiche",
      "Paragona",
      "Comparer",
      "Previous state",
      "Vorheriger Zustand",
      "Stato precedente",
      "Etat pr\u00e9cedent",
      "Next state",
      "N\u00e4chster Zustand",
      "Stato successivo",
      "Etat suivant",
      "New state",
      "Neuer Zustand",
      "Nuove stato",
      "Nouvel \u00e9tat",
      "Cancel state",
      "Zustand l\u00f6schen",
      "Rimuover lo stato",
      "Efaccer l'\u00e9tat",
      "1. order analysis ",
      "Berechnung nach Theorie 1. Ordnung",
      "Analisi di primo ordine",
      "1er ordre analyse",
      "Stability analysis",
      "Stabilit\u00e4tsanalyse",
      "Analisi di stabilit\u00e0",
      "Analyse de stabilit\u00e9",
      "2nd  order analysis ",
      "Berechnung nach Theorie 2. Ordnung",
      "Analisi di secondo ordine",
      "2nd ordre analyse",
      "Rigid-plastic analysis",
      "Starr-Plastische Analyse",
      "Analisi rigido plastica",
      "Rigid-plastique analyse",
      "Dynamic analysis",
      "Dynamische Analyse",
      "Analisi dinamica",
      "Dynamique analyse",
      "No calculation active!",
      "Keine Berechnung ist aktiv!",
      "nessun tipo di analisi \u00e8 stato richiesto!",
      "No active calcul",
      "Influence lines",
      "Einflusslinien",
      "Linee d'influenza",
      "Ligne d'influence",
      "LABEL_2 NO. TOO BIG","LABEL_2 NO. TOO BIG","LABEL_2 NO. TOO BIG","f40"
    };

  /**
   * Returns label2 entry i. Example: getLabel2(27) returns "M" in every language, read from
   * strings 108 to 111. Entries 27 to 29 do not depend on language, yet each is still stored four
   * times so that the four-string stride stays intact for the entries after them.
   */
  public static String getLabel2(int i)
  {
    // Any i of 42 or more maps to 42, which reads strings 168 to 171. Negative i throws.
    if(i>41) i=42;
    switch (Init.Language) {
      // Example: getLabel2(40) under 'E' reads 160, "No calculation active!".
      case'E':return label2[i*Init.numLanguages];
      // Example: getLabel2(11) under 'D' reads 45, "JA". Entries 9, 10 and 11 hold three
      // successive parts of one question about the collapse load factor and its answer.
      case'D':return label2[i*Init.numLanguages+1];
      case'I':return label2[i*Init.numLanguages+2];
      case'F':return label2[i*Init.numLanguages+3];
    }
    // Returned only for an unrecognised language letter.
    return "???";
  }


  /**
   * Captions for the stress-field and truss-model views, with 12 entries, 0 to 11, and the
   * overflow at 12. Entries 2 to 9 come in pairs that split one caption in two. In English, entry
   * 4 is "Normal" and entry 5 is "Force"; in German they are "Normal-" and "kraft". Entries 10 and
   * 11, σ(max) and σ(min), are the same in all languages.
   */
  private static String[] labelStress =
    {
      "STRESS FIELDS",                    ///  0
      "SPANNUNGSFELDER",
      "CAMPI DI TENSIONE",
      "CHAMPS DE CONTRAINTES",

      "TRUSS MODEL",                        ///  1
      "FACHWERKMODELL",
      "MODELLO TRALICCIO",
      "MOD\u00c8LE TREILLI",

      "Bending",   //                                ///  2
      "Biege-",
      "Momento ",
      "Moment",

      "Moment",  //                                  ///  3
      "moment",
      "flessione",
      "de flexion",

      "Normal",   //                                 ///  4
      "Normal-",
      "Forza",
      "Effort",

      "Force",   //                                 ///  5
      "kraft",
      "normale",
      "normal",

      "Shear", //                                     ///  6
      "Quer-",
      "Forza",
      "Effort",

      "Force",  //                                   ///  7
      "kraft",
      "taglio",
      "tranchant",

      "Truss", //                                     ///  8
      "Fachwerk-",
      "Modello",
      "Mod\u00e8le",

      "Model",  //                                   ///  9
      "Model",
      "traliccio",
      "treilli",

      "\u03c3(max)",                                ///     10
      "\u03c3(max)",
      "\u03c3(max)",
      "\u03c3(max)",

      "\u03c3(min)",                                 ///    11

      "\u03c3(min)",
      "\u03c3(min)",
      "\u03c3(min)",

      "LABEL_1 NO. TOO BIG","LABEL_1 NO. TOO BIG","LABEL_1 NO. TOO BIG","f12"        ///   12
    };

  /**
   * Returns labelStress entry i. Example: getLabelStress(6) under 'I' reads 26, "Forza", and
   * getLabelStress(7) reads 30, "taglio". Together they give the two halves of one caption.
   */
  public static String getLabelStress(int i)
  {
    // Any i of 12 or more maps to 12, which reads strings 48 to 51. Its English text is the same
    // as label1's overflow text. Negative i throws.
    if(i>11) i=12;
    switch (Init.Language) {
      // Example: getLabelStress(0) under 'E' reads index 0, "STRESS FIELDS".
      case'E':return labelStress[i*Init.numLanguages];
      case'D':return labelStress[i*Init.numLanguages+1];
      case'I':return labelStress[i*Init.numLanguages+2];
      case'F':return labelStress[i*Init.numLanguages+3];
    }
    // Fallback for an unrecognised language letter.
    return "???";
  }


  /**
   * Labels for the material and cross-section dialog, with 21 entries, 0 to 20, and the overflow
   * at 21. The entries cover the three materials, then dimensions, section values, limits, weight
   * and density. Single symbols such as "a", "b", "I" and "S" are stored four times to keep each
   * entry on the four-string stride.
   */
  private static String[] labelS =
    {
      "Wood",                    ///  0
      "Holz",
      "Legno",
      "Bois",

      "Steel",                 //  1
      "Stahl",
      "Acciaio",
      "Acier",

      "Concrete",     //  2
      "Stahlbeton",
      "Cemento armato",
      "B\u00e9ton",

      "Profiles",      //3
      "Profile",
      "Profili",
      "Profils",

      "Width w ",     /// 4
      "Breite w ",
      "Larghezza w ",
      "Largeur w ",

      "Height h ",    /// 5
      "H\u00f6he h ",
      "Altezza h ",
      "Hauteur h ",

      "Radius r ",     ///  6
      "Radius r ",
      "Raggio r ",
      "Rayon r",

      "a",             /// 7
      "a",
      "a",
      "a",

      "b",             ///  8
      "b",
      "b",
      "b",

      "Area A",        ///   9
      "Fl\u00e4che A",
      "Area A",
      "Surface A",

      "I",              ///   10
      "I",
      "I",
      "I",

      "S",             ///   11
      "S",
      "S",
      "S",

      "E-modulus",      /////  12
      "E-Modul",
      "Modulo E",
      "Module E",

      "\u03c3(max)",       //////   13
      "\u03c3(max)",
      "\u03c3(max)",
      "\u03c3(max)",

      "\u03c3(min)",       //////   14
      "\u03c3(min)",
      "\u03c3(min)",
      "\u03c3(min)",

      "N(Max)",       //////////           15
      "N(Max)",
      "N(Max)",
      "N(Max)",

      "N(Min)",       //////////           16
      "N(Min)",
      "N(Min)",
      "N(Min)",

      "M(Max)",         //////////           17
      "M(Max)",
      "M(Max)",
      "M(Max)",

      "M(Min)",         //////////           18
      "M(Min)",
      "M(Min)",
      "M(Min)",

      "Weight",         //////////           19
      "Gewicht",
      "Peso",
      "Poids",

      "Density \u03c1",       ////////           20
      "Dichte \u03c1",
      "Densit\u00e0 \u03c1",
      "Densit\u00e9 \u03c1",

      "LABEL_S NO. TOO BIG","LABEL_S NO. TOO BIG","LABEL_S NO. TOO BIG","f21"           ////   21
    };

  /**
   * Returns labelS entry i. Example: getLabelS(20) under 'E' reads 80, "Density ρ". getLabelS(2)
   * under 'D' reads 9, "Stahlbeton".
   */
  public static String getLabelS(int i)
  {
    // Any i of 21 or more maps to 21, which reads strings 84 to 87. Negative i throws.
    if(i>20) i=21;
    switch (Init.Language) {
      // Example: getLabelS(0) under 'E' reads index 0, "Wood".
      case'E':return labelS[i*Init.numLanguages];
      case'D':return labelS[i*Init.numLanguages+1];
      case'I':return labelS[i*Init.numLanguages+2];
      case'F':return labelS[i*Init.numLanguages+3];
    }
    // Returned only for an unrecognised language letter.
    return "???";
  }


  /**
   * Labels for the load dialog, with 6 entries, 0 to 5, and the overflow at 6. Entries 2 to 4 are
   * the angle prompt, the angle unit and the value prompt.
   */
  private static String[] labelL =
    {
      "Concentrated load",                    ///  0
      "Konzentrierte Last",
      "Carico concentrato",
      "f0",

      "Distributed load",           /// 1
      "Verteilte Last",
      "Carico distribuito",
      "f1",

      "Angle = ",                   ///  2
      "Winkel = ",
      "Angolo =",
      "Angle =",

      "grad",                       ///  3
      "grad",
      "gradi",
      "degr\u00e9s",

      "Value =",                    ///  4
      "Wert = ",
      "Valore = ",
      "Valeur =",

      "Concentrated moment",         ///  5
      "Konzentriertes Moment",
      "Momento concentrato",
      "??f5??",

      "LABEL_L NO. TOO BIG","LABEL_L NO. TOO BIG","LABEL_L NO. TOO BIG","LABEL_L NO. TOO BIG"
    };
  /**
   * Returns labelL entry i. Example: getLabelL(3) under 'I' reads 3*4+2 = 14, "gradi".
   */
  public static String getLabelL(int i)
  {
    // Any i of 6 or more maps to 6, which reads strings 24 to 27. Negative i throws.
    if(i>5) i=6;
    switch (Init.Language) {
      // Example: getLabelL(1) under 'E' reads 4, "Distributed load".
      case'E':return labelL[i*Init.numLanguages];
      case'D':return labelL[i*Init.numLanguages+1];
      case'I':return labelL[i*Init.numLanguages+2];
      case'F':return labelL[i*Init.numLanguages+3];
    }
    // Fallback for an unrecognised language letter.
    return "???";
  }


  /**
   * Labels for the grid dialog, with 6 entries, 0 to 5, and the overflow at 6. Entries 0 to 2 list
   * the densities in order: fine, medium, coarse. Entry 3 is the heading for that choice, entry 4
   * labels the length in meters per grid mesh, and entry 5 is the dialog title.
   */
  private static String[] labelGrid =
    {
      "Fine",                ///  0
      "Fein",
      "Fine",
      "Fine",

      "Medium",        // 1
      "Mittel",
      "Medio",
      "Moyenne",

      "Coarse",          // 2
      "Grob",
      "Grosso",
      "Large",

      "Grid density",     ///  3
      "Rasterdichte",
      "Densit\u00e0 di griglia",
      "Densit\u00e9 de la grille",

      "Meters per mesh unit",   // 4
      "Meter pro Rastereinheit",
      "Metri per maglia",
      "M\u00e8tres par maille",

      "Grid and scale setting",   /// 5
      "Raster und Masstab",
      "Griglia e scala",
      "Grille et \u00e8chelle",

      "LABEL_Grid NO. TOO BIG","LABEL_Grid NO. TOO BIG","LABEL_Grid NO. TOO BIG","LABEL_L NO. TOO BIG"
    };

  /**
   * Returns labelGrid entry i. Example: getLabelGrid(4) under 'D' reads 17, "Meter pro
   * Rastereinheit".
   */
  public static String getLabelGrid(int i)
  {
    // Any i of 6 or more maps to 6, which reads strings 24 to 27. Negative i throws.
    if(i>5) i=6;
    switch (Init.Language) {
      // Example: getLabelGrid(2) under 'E' reads 8, "Coarse".
      case'E':return labelGrid[i*Init.numLanguages];
      case'D':return labelGrid[i*Init.numLanguages+1];
      case'I':return labelGrid[i*Init.numLanguages+2];
      case'F':return labelGrid[i*Init.numLanguages+3];
    }
    // Returned only for an unrecognised language letter.
    return "???";
  }


  /**
   * Labels for general dialog buttons and prompts, with 10 entries, 0 to 9, and the overflow at
   * 10. Entry 7, " of ", keeps its spaces on both sides in every language. Entry 2, "OK", is
   * stored four times like the other language-independent entries.
   */
  private static String[] labelG =
    {
      "Back",                    ///  0
      "Zur\u00fcck",
      "Ritorna",
      "Quitte",

      "View model",        ///  1
      "Modell darstellen",
      "Vedere modello",
      "Voir mod\u00e8l",

      "OK",     /// 2
      "OK",
      "OK",
      "OK",

      "Selection",                                            // 3
      "Auswahl",
      "Seleziona",
      "S\u00e9lectioner"  ,

      "All",                                                // 4
      "Alle",
      "Tutto",
      "Tout",

      "Cancel",              // 5
      "Abbruch",
      "Cancella",
      "Effacer",

      "Yes",               //   6
      "Ja",
      "Si'",
      "Oui",

      " of ",          // 7
      " von ",
      " di ",
      " de ",

      "New",               // 8
      "Neu",
      "Nuovo",
      "Nouveau",

      "Write the Dokument name below", // 9
      "den Name des Dokumentes unten schreiben",
      "Scrivi sotto il nome del documento",
      "f9",

      "LABEL_G NO. TOO BIG","LABEL_G NO. TOO BIG","LABEL_G NO. TOO BIG","f10"            // 10
    };

  /**
   * Returns labelG entry i. Example: getLabelG(6) under 'D' reads 25, "Ja".
   */
  public static String getLabelG(int i)
  {
    // Any i of 10 or more maps to 10, which reads strings 40 to 43. Negative i throws.
    if(i>9) i=10;
    switch (Init.Language) {
      // Example: getLabelG(5) under 'E' reads 20, "Cancel".
      case'E':return labelG[i*Init.numLanguages];
      case'D':return labelG[i*Init.numLanguages+1];
      case'I':return labelG[i*Init.numLanguages+2];
      case'F':return labelG[i*Init.numLanguages+3];
    }
    // Fallback for an unrecognised language letter.
    return "???";
  }


  /**
   * Labels for the support dialog, with 5 entries, 0 to 4, and the overflow at 5. Entries 2 and 3
   * are the angle label and its unit.
   */
  private static String[] labelSup =
    {
      "Support",                                                // 0
      "Auflager",
      "Supporto",
      "Appui",

      "Stiffness",           // 1
      "Steifigkeit",
      "Rigidit\u00e0",
      "Rigidit\u00e9",

      "Angle",             // 2
      "Winkel",
      "Angolo",
      "Angle",

      "Grads",            // 3
      "Grade",
      "Gradi",
      "Degr\u00e9s",


      "Displacement.",   // 4
      "Verschiebung",
      "Spostamento",
      "D\u00e9placement",

      "LABEL_Sup NO. TOO BIG","LABEL_Sup NO. TOO BIG","LABEL_Sup NO. TOO BIG","LABEL_Sup NO. TOO BIG"       // 5
    };

  /**
   * Returns labelSup entry i. Example: getLabelSup(1) under 'F' reads 7, "Rigidité".
   */
  public static String getLabelSup(int i)
  {
    // Any i of 5 or more maps to 5, which reads strings 20 to 23. Negative i throws.
    if(i>4) i=5;
    switch (Init.Language) {
      // Example: getLabelSup(4) under 'E' reads 16, "Displacement.", which is returned with its
      // trailing full stop.
      case'E':return labelSup[i*Init.numLanguages];
      case'D':return labelSup[i*Init.numLanguages+1];
      case'I':return labelSup[i*Init.numLanguages+2];
      case'F':return labelSup[i*Init.numLanguages+3];
    }
    // Returned only for an unrecognised language letter.
    return "???";
  }


  /**
   * Labels for server login and document exchange, with 18 entries, 0 to 17, and the overflow at
   * 18. The numbers in the comments near the end are string positions. Counting groups from the
   * top, "Click here if you are a guest" is entry 14 and starts at string 56.
   */
  private static String[] labelServer =
    {
      "The connection has failed",                                                // 0
      "Die Verbindung hat nicht geklappt",
      "Connessione fallita",
      "La connection n'est pas possible",

      "Open the demo-document",
      "Das Demo-Dokument \u00f6ffnen",
      "Apri il documento di dimostrazione",
      "Ouvrir le document d\u00e9monstration",

      "Open a group-document",
      "\u00d6ffnen des Gruppe-Dokuments",
      "Aprire un documento di gruppo",
      "Ouvrir un document de group",

      "Open the received document",
      "Das empfangene Dokument \u00f6ffnen",
      "Apri il documento ricevuto",
      "Ouvrir le document r\u00e9cu",

      "Open a personal document",
      "Ein pers\u00f6nliches Dokument \u00f6ffnen",
      "Apri un documento personale",
      "Ouvrir un document personel",

      "Send the document to the selected user",
      "Das Dokument zum ausgew\u00e4hlten Benutzer schicken",
      "Spedisci il documento all'utente selezionato",
      "Envoyer le document \u00e0 l'utilisateur selection\u00e9",

      "Password: ",
      "Passwort: ",
      "Password: ",
      "Password: ",

      "Username: ",
      "Benutzername: ",
      "Nome utente: ",
      "Username: ",

      "Usergroup: ",
      "Benutzergruppe: ",
      "Gruppo: ",
      "Usergroup: ",

      "Connect",
      "Verbindung",
      "Connessione",
      "Connection",

      "Connection as a guest",
      "Verbindung als Gast",
      "Connessione come ospite",
      "Connection comme un h\u00f4te",

      "Internet connection not availabe!",
      "Internet-Verbindung nicht m\u00f6glich!",
      "Connessione Internet impossiblile!",
      "Connection Internet impossible!",

      "Password or Username or Usergroup not correct. Try again!",
      "Passwort, Benutzername oder Gruppename nicht korrekt sein. Nochmals!",
      "Password, nome utente o nome del gruppo non corretti. Riprova!",
      "Password ou Username ou Usergroup in correct. Essayer \u00e0 nouveau!",

      "If you are a registered user:",
      "Wenn Sie ein registrierter Benutzer sind:",
      "Se sei un utente registrato:",
      "Si tu est un utilisateur r\u00e9gistr\u00e9:",

      "Click here if you are a guest",       // 52
      "Als Gast here klicken",
      "Se sei ospite clicca qui",
      "Si tu est un h\u00f4te click ici",

      "Wrong entries",   // 56
      "Falsche Angaben",
      "Dati sbagliati",
      "Donn\u00e9es incorrectes",

      "Server connection",     // 60
      "Serververbindung",
      "Connessione con il,server",
      "Connection avec le serveur",

      "A gast does not have permission to save!",     // 64
      "Ein Gast kann auf den Server nicht speichern! ",
      "Un ospite non pu\u00f2 salvare sul server!",
      "An h\u00f4te ne peut pas \u00e8crire sur le serveur!",

      "LABEL_Sup NO. TOO BIG","LABEL_Sup NO. TOO BIG","LABEL_Sup NO. TOO BIG","f18"    /// 68
    };

  /**
   * Returns labelServer entry i. Example: getLabelServer(17) under 'E' reads 17*4 = 68, "A gast
   * does not have permission to save!". getLabelServer(6) reads 24, "Password: ", which keeps its
   * trailing space.
   */
  public static String getLabelServer(int i)
  {
    // Any i of 18 or more maps to 18, which reads strings 72 to 75. Negative i throws.
    if(i>17) i=18;
    switch (Init.Language) {
      // Example: getLabelServer(0) under 'E' reads index 0, "The connection has failed".
      case'E':return labelServer[i*Init.numLanguages];
      case'D':return labelServer[i*Init.numLanguages+1];
      case'I':return labelServer[i*Init.numLanguages+2];
      case'F':return labelServer[i*Init.numLanguages+3];
    }
    // Fallback for an unrecognised language letter. As in every getter here, the array is not
    // touched on this path.
    return "???";
  }
};

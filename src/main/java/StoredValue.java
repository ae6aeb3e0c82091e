import java.io.Serializable;

/**
* class StoredValue manages the tables of values stored in StoredValues vectors:
<ul compact>
  * <li> type,
  * <li> what,
  * <li> start,
  * <li> end,
  * <li> value,
  * <li> x,
  * <li> y.
</ul>
  */
  public class StoredValue  implements Serializable
{
   static final long serialVersionUID = -5369542690759919626L;
// S. Control.fixValue

	protected int    type = -1 ;
	protected String start = "" ;
	protected String end = "" ;
	protected double value = 0 ;
	protected int    what = 0 ;
	protected double x = 0;
  protected double y = 0;
  protected char   font = 'm' ; // m F, t T, s S
  protected char   posit = 'C' ; // RCLU

  /**
   * This constructor leaves type at -1.
   */
  public StoredValue(String s, String e, double v, int w, double x, double y, char f, char p){
  	start = s ; end = e ; value = v ; what = w ;
  	this.x = x ; this.y = y ; font = f ; posit = p ;
  }

  public StoredValue(int type, String s, String e, double v, int w, double x, double y, char f, char p){
    this.type = type ;
    start = s ; end = e ; value = v ; what = w ;
    this.x = x ; this.y = y ; font = f ; posit = p ;
  }

}

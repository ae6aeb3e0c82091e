/*
 * Places, moves, deletes and draws the hinge markers of a structural model in response to toolbar,
 * mouse and key events. A toggle button switches the shared Control into the hinge state. While
 * Control.which_manager equals description, moving the mouse highlights hinges under the cursor, a
 * press selects one, and a drag slides it along an element axis or onto another element; Delete or
 * Backspace removes the hinge under the last cursor position. Each Hinge_object lives in the
 * hinges Vector, while its Element separately records the hinge's relative distance through
 * SetHinge, MoveHinge and DeleteHinge, so both sides are changed together.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class HingeManager extends RepresentableAdapter implements ActionListener {

	String description = "hinges";
	int chosencase = 0;

	EasyStatics parent;

	/**
	 * icons, state_value and flags are parallel arrays, one entry per toolbar button, and the
	 * buttons array is sized from icons.length.
	 */
	String[] icons = new String[]{ProgramStrings.image[25]};
	String[] state_value = new String[]  {"hinge"};

	int[] flags = new int[] {Control.Designflags[11]};

	int buttons_width = Init.buttons_width;
	int buttons_height = Init.buttons_height;

	MyJToggleButton[] buttons = new MyJToggleButton[icons.length];

	Control control;
	/**
	 * Written by point_in_Structure_elements on a hit and read right after by its callers; a miss
	 * leaves the previous element in place.
	 */
	Element ElementFound = null;
	/**
	 * set_case replaces this with the Vector held in control.models_hinges, so additions and
	 * removals here change that model's list directly.
	 */
	Vector hinges = new Vector();
	Hinge_object SelectedHinge = null;
	boolean pickablePointpressed = false;

	/**
	 * Last cursor position, written by mouseMovedListener and read by addKeyPressed, so a key
	 * deletion targets where the mouse last moved.
	 */
	Point findPoint = new Point();
	/**
	 * Index of the selected hinge within its element's own hinge records, as returned by
	 * SearchHinge while dragging.
	 */
	int num_hinge = 0;
	LeftToolBar leftToolBar;
	/**
	 * Builds one toggle button per icon with its flag and listens to each before handing them to
	 * toolbar group 1, the same group actionPerformed scans.
	 */
	public HingeManager(Control parent, LeftToolBar _leftToolBar, EasyStatics _parent) {
		super(_leftToolBar);
		this.control = parent;
		this.parent = _parent;
		this.leftToolBar = _leftToolBar;
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new MyJToggleButton(new ImageIcon(getClass().getResource(icons[i])), flags[i], 7);
			buttons[i].addActionListener(this);
		}
		_leftToolBar.addButtons(buttons, 1);
	}

	public void set_case(int c) {
		// The upper bound is inclusive, so c may equal numberOfModels; any value out of range
		// leaves the current case and list unchanged.
		if (c >= 0 && c <= control.numberOfModels) {
			this.chosencase = c;
			hinges = control.models_hinges[chosencase];
		}
	}

	public  String getName() {
		return "HingeManager";
	}

	public void addKeyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		// The first hinge whose pick box contains findPoint is removed from its element's records
		// through the index SearchHinge returns, then from the Vector after the loop has stopped.
		if (keyCode == KeyEvent.VK_DELETE || keyCode == KeyEvent.VK_BACK_SPACE) {
			if (control.which_manager.equals(description)) {
				Enumeration ehinges = hinges.elements(); // check hinges
				Hinge_object hinge = null;
				Element element;
				while (ehinges.hasMoreElements()) {
					Hinge_object candidate = (Hinge_object) ehinges.nextElement();
					if (candidate.SearchPickablePoint(findPoint.getX(), findPoint.getY())) {
						hinge = candidate;
						element = hinge.get_element();
						if (element != null) {
						  element.DeleteHinge(element.SearchHinge(findPoint.getX(), findPoint.getY()));
						}
						break;
					}
				}
				if (hinge != null) {
					hinges.removeElement(hinge);
				}
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		//  states switch
		if (!Control.prefMode) {
			if (e.getSource() == buttons[0]) { // go to hinge state
				// On entering the hinge state the first representable is switched off. Every other
				// selected button in group 1 except index 7 is clicked off, which fires its own
				// listener, before Control's state and message are set.
				if (buttons[0].isSelected()) {
					((Model)(parent.getRepresentables()[0])).modellOff();
					{
						for (int j = 0; j < leftToolBar.ButtonsContainer(1).size(); j++) {
							JToggleButton b = (JToggleButton) leftToolBar.ButtonsContainer(1).elementAt(j);
							if ((b != buttons[0]) && !(j == 7) && (b.isSelected())) {
								b.doClick();
							}
						}
					}
					control.which_manager = description;
					control.state = state_value[0];
					control.message = ProgramStrings.getMessage(9);
					parent.repaintMessagePanel();
				}
				else { // leaving hinge state
					// Deselecting restores Control's default state, manager and message.
					control.state = control.default_state;
					control.which_manager = control.default_manager;
					control.message = control.default_message;
					parent.repaintMessagePanel();
				}
			}
		}
	}

	public void mouseClickedListener(MouseEvent e) {
  // In the create_line state a click divides elements, and transferHinges moves hinges from each
  // divided element onto its pieces; in the hinge state a click tries to place a new hinge.
  if (control.state.equals("create_line")) { // move hinges onto the divided elements
    transferHinges(e);
  }
  else if (control.state.equals(state_value[0])) {
    add_hinge_on_element(e.getX(), e.getY());
  }
	}

	public void mouseMovedListener(MouseEvent e) {
   // Stored whatever manager is active, so findPoint is current when the hinge state is entered.
   findPoint.move(e.getX(), e.getY());
		if (control.which_manager.equals(description)) {
    Hinge_object hinge;
    boolean ho = false;
    Enumeration ehinges = hinges.elements(); // check hinges
    while (ehinges.hasMoreElements()) {
      hinge = (Hinge_object) ehinges.nextElement();
      // Every hinge whose pick box contains the cursor gets numberIcon 1, which makes
      // Hinge_object.represent draw its selection square; the others are reset to 0, so
      // overlapping hinges can all be highlighted.
      if (hinge.SearchPickablePoint(e.getX(), e.getY())) {
        hinge.numberIcon = 1; ho = true;
      }
      else if (hinge.numberIcon != 0) {
        hinge.numberIcon = 0;
      }
    }
		}
	}

	public void mousePressedListener(MouseEvent e) {
  if (control.which_manager.equals(description)) {
    // Only the first hinge under the press is selected; a press elsewhere clears the selection, so
    // mouseDraggedListener then moves nothing.
    SelectedHinge = null;
    Enumeration ehinges = hinges.elements(); // check hinge points
    pickablePointpressed = false;
    while (ehinges.hasMoreElements()) {
      Hinge_object hinge = (Hinge_object) ehinges.nextElement();
      if (hinge.SearchPickablePoint(e.getX(), e.getY())) {
        SelectedHinge = hinge;
        pickablePointpressed = true;
        break;
      }
    }
  }
	}

	public void mouseDraggedListener(MouseEvent e) {
  if (control.which_manager.equals(description) && SelectedHinge != null && pickablePointpressed) {
    hinge_dragged_on_element(e.getX(), e.getY());
	  }
	}

	public void mouseReleasedListener(MouseEvent e) {
  if (control.which_manager.equals(description)) {
    pickablePointpressed = true;
  }
	}

	/**
	 * Scans control.elements in order; the first element hit wins.
	 */
	boolean point_in_Structure_elements(double x, double y) {
  Element _element;
  Enumeration elementsenum = control.elements.elements();
  boolean found = false;
  while (elementsenum.hasMoreElements()) { // structure elements
    _element = (Element) elementsenum.nextElement();
    if (_element.SearchElement(x, y)) {
      found = true;
      ElementFound = _element;
      break;
    }
  }
  return found;
	}

	/**
	 * Projects the point perpendicularly onto the line through the element's two nodes, in place.
	 * dnom becomes the fraction t along the axis by dividing the dot product by the squared length
	 * L*ScaleG. Example: nodes (0,0) and (100,0), L*ScaleG = 100, point (30,8): dot = 3000, t =
	 * 0.3, result (30,0). Coordinates are truncated to int and t is not clamped, so a point beyond
	 * an end node lands on the extended axis.
	 */
	void move_on_ElementAxis(Point ExtraPickablePoint, Element element) {
  double dnom, xp, yp;
  double fNx = ExtraPickablePoint.getX();
  double fNy = ExtraPickablePoint.getY();
  double xa = element.getfN().GetpX();
  double ya = element.getfN().GetpY();
  double dx = element.getsN().GetpX() - element.getfN().GetpX();
  double dy = element.getsN().GetpY() - element.getfN().GetpY();
  dnom = dx * (fNx - xa) + dy * (fNy - ya);
  dnom = dnom / (element.L * element.L * Control.States[control.numberOfModel].ScaleG * Control.States[Control.numberOfModel].ScaleG);
  xp = xa + dnom * dx;
  yp = ya + dnom * dy;
  ExtraPickablePoint.move((int) xp, (int) yp);
	}

	/**
	 * Succeeds only when the point hits an element and lies outside the pick box of every existing
	 * hinge on any element. The new hinge is placed at the click projected onto the axis, and the
	 * element receives its relative distance through SetHinge.
	 */
	boolean add_hinge_on_element(double x, double y) {
   Hinge_object ExtraHinge;
   Point ExtraPickablePoint;
   if (point_in_Structure_elements(x, y)) {
     Enumeration ehinges = hinges.elements(); // check hinge points
     if (ehinges.hasMoreElements()) {
       while (ehinges.hasMoreElements()) {
         Hinge_object e = (Hinge_object) ehinges.nextElement();
         if (e.SearchPickablePoint(x, y)) {
	      return false;
         }
       }
     }
     if (ElementFound.N_hinges < 2) {    // an element holds at most two hinges
       ExtraPickablePoint = new Point((int) x, (int) y);
       move_on_ElementAxis(ExtraPickablePoint, ElementFound);
       ExtraHinge = new Hinge_object(ExtraPickablePoint, ElementFound);
       ElementFound.SetHinge(ExtraHinge.distance());
       hinges.add(ExtraHinge);
       return true;
     }
   }
   return false;
	}

	boolean transferHinges(MouseEvent e) {
		// Only modifiers exactly equal to the middle- or right-button mask are rejected, since the
		// test is for equality.
		if (e.getModifiers() == InputEvent.BUTTON2_MASK || e.getModifiers() == InputEvent.BUTTON3_MASK) {
			return false;
		}
  Element _element;
  Enumeration ecelements = control.dividedElements.elements();
  while (ecelements.hasMoreElements()) { // divided structure elements
    _element = (Element) ecelements.nextElement();
    if (_element.N_hinges == 0) {
      continue;
    }
    // change hinge with change of elements
    if (_element.N_hinges >= 1) {
      if (_element.H_dist1 <= _element.rdistanceShearingPoint()) {
        _element.FirstIntElement().SetHinge(_element.H_dist1 * _element.L / _element.FirstIntElement().L);
        Enumeration ehinges = hinges.elements();
        // With an empty hinge list, the else branch's break leaves the loop over divided elements,
        // not only this search.
        if (ehinges.hasMoreElements()) {
          while (ehinges.hasMoreElements()) {
            Hinge_object hinge = (Hinge_object) ehinges.nextElement();
            // Only the first Hinge_object still attached to the divided element on the matching
            // side is moved. Its Rdistance is recomputed against the piece, and the model's
            // StiffnessChange is set.
            if (hinge.get_element() == _element && hinge.distance() <= _element.rdistanceShearingPoint()) {
              hinge.set_element(_element.FirstIntElement());
              hinge.compute_Rdistance_fromP1();
              Control.States[control.numberOfModel].StiffnessChange = true;
              break;
            }
          }
        }
        else break;
      }
      else {
        _element.SecondIntElement().SetHinge((_element.H_dist1 - _element.rdistanceShearingPoint()) * _element.L / _element.SecondIntElement().L);
        Enumeration ehinges = hinges.elements();
        if (ehinges.hasMoreElements()) {
          while (ehinges.hasMoreElements()) {
            Hinge_object hinge = (Hinge_object) ehinges.nextElement();
            if (hinge.get_element() == _element && hinge.distance() > _element.rdistanceShearingPoint()) {
              hinge.set_element(_element.SecondIntElement());
              hinge.compute_Rdistance_fromP1();
              Control.States[control.numberOfModel].StiffnessChange = true;
              break;
            }
          }
        }
        else break;
      }

      // A second hinge goes through the same choice using H_dist2.
      if (_element.N_hinges == 2) {
        if (_element.H_dist2 <= _element.rdistanceShearingPoint()) {
          _element.FirstIntElement().SetHinge(_element.H_dist2 * _element.L / _element.FirstIntElement().L);
          Enumeration ehinges = hinges.elements();
          if (ehinges.hasMoreElements()) {
            while (ehinges.hasMoreElements()) {
              Hinge_object hinge = (Hinge_object) ehinges.nextElement();
              if (hinge.get_element() == _element && hinge.distance() <= _element.rdistanceShearingPoint()) {
                hinge.set_element(_element.FirstIntElement());
                hinge.compute_Rdistance_fromP1();
                Control.States[control.numberOfModel].StiffnessChange = true;
                break;
              }
            }
          }
          else break;
        }
        else {
          _element.SecondIntElement().SetHinge((_element.H_dist2 - _element.rdistanceShearingPoint()) * _element.L / _element.SecondIntElement().L);
          Enumeration ehinges = hinges.elements();
          if (ehinges.hasMoreElements()) {
            while (ehinges.hasMoreElements()) {
              Hinge_object hinge = (Hinge_object) ehinges.nextElement();
              if (hinge.get_element() == _element && hinge.distance() > _element.rdistanceShearingPoint()) {
                hinge.set_element(_element.SecondIntElement());
                hinge.compute_Rdistance_fromP1();
                Control.States[control.numberOfModel].StiffnessChange = true;
                break;
              }
            }
          }
          else break;
        }
      }
    }
  }
  return false;
	}

	/**
	 * Drag variant without node snapping. Inside its own element the hinge slides along the axis
	 * and the element's record at num_hinge is updated. Over another element with room, the old
	 * record at num_hinge is deleted, using whatever index the last slide stored.
	 */
	boolean hinge_dragged_on_element1(double x, double y) {
  if (SelectedHinge.get_element().SearchElement(x, y)) {
    num_hinge = SelectedHinge.get_element().SearchHinge(SelectedHinge.get_pickable_Point().getX(), SelectedHinge.get_pickable_Point().getY());
    SelectedHinge.get_pickable_Point().setLocation(x, y);
    move_on_ElementAxis(SelectedHinge.get_pickable_Point(), SelectedHinge.get_element());
    SelectedHinge.compute_Rdistance_fromP1();
    SelectedHinge.get_element().MoveHinge(SelectedHinge.distance(), num_hinge);
    return true;
  }
  else if (point_in_Structure_elements(x, y)) { // move the hinge to another element
    if (ElementFound.N_hinges < 2) {
      SelectedHinge.get_element().DeleteHinge(num_hinge);
      SelectedHinge.set_element(ElementFound);
      SelectedHinge.get_pickable_Point().setLocation(x, y);
      move_on_ElementAxis(SelectedHinge.get_pickable_Point(), SelectedHinge.get_element());
      SelectedHinge.compute_Rdistance_fromP1();
      SelectedHinge.get_element().SetHinge(SelectedHinge.distance());
      SelectedHinge.get_element().MoveHinge(SelectedHinge.distance(), num_hinge);
      return true;
    }
    else {
      return false;
    }
  }
  else {
    return false;
  }
	}

	/**
	 * Looks for a hinge on the same element whose pick box contains the given hinge's point; on
	 * the first match the given hinge's point is moved onto that hinge's point.
	 */
	boolean collapse_hinges(Hinge_object hinge) {
  Hinge_object e;
  Enumeration ehinges = hinges.elements(); // check hinges points
  while (ehinges.hasMoreElements()) {
    e = (Hinge_object) ehinges.nextElement();
    if (e.get_element() == hinge.get_element()) {
      if (e.SearchPickablePoint(hinge.get_pickable_Point().getX(), hinge.get_pickable_Point().getY())) {
	hinge.get_pickable_Point().setLocation(e.get_pickable_Point().getX(), e.get_pickable_Point().getY());
	return true;
      }
    }
  }
  return false;
	}

	/**
	 * Called on each drag event, with branches tried in order. Near either end node nothing moves.
	 * Inside its own element the hinge slides along the axis. Over another element holding fewer
	 * than two hinges it is transferred. Anywhere else it stays and false is returned.
	 */
	boolean hinge_dragged_on_element(double x, double y) {
  boolean nodeSnapped = false;
  // near an end node the hinge is left where it is
  if (SelectedHinge.get_element().getfN().SearchNode(x, y)) {
    x = SelectedHinge.get_element().getfN().GetpX();
    y = SelectedHinge.get_element().getfN().GetpY();
    if (nodeSnapped) {
      nodeSnapped = true;
    }
 }
 else if (SelectedHinge.get_element().getsN().SearchNode(x, y)) {
    x = SelectedHinge.get_element().getsN().GetpX();
    y = SelectedHinge.get_element().getsN().GetpY();
    if (nodeSnapped) {
      nodeSnapped = true;
    }
  }
  else if (SelectedHinge.get_element().SearchElement(x, y)) {
    // SearchHinge is given the hinge's point before it moves, so the index matches the record
    // still stored on the element.
    num_hinge = SelectedHinge.get_element().SearchHinge(SelectedHinge.get_pickable_Point().getX(), SelectedHinge.get_pickable_Point().getY());
    SelectedHinge.get_pickable_Point().setLocation(x, y);
    move_on_ElementAxis(SelectedHinge.get_pickable_Point(), SelectedHinge.get_element());
    SelectedHinge.compute_Rdistance_fromP1();
    SelectedHinge.get_element().MoveHinge(SelectedHinge.distance(), num_hinge);
    return true;
  }
  else if (point_in_Structure_elements(x, y)) { // move the hinge to another element
    if (ElementFound.N_hinges < 2) {
      // The index on the old element is looked up from the hinge's point, which has not moved yet.
      num_hinge = SelectedHinge.get_element().SearchHinge(SelectedHinge.get_pickable_Point().getX(), SelectedHinge.get_pickable_Point().getY());
      SelectedHinge.get_element().DeleteHinge(num_hinge);
      SelectedHinge.set_element(ElementFound);
      SelectedHinge.get_pickable_Point().setLocation(x, y);
      move_on_ElementAxis(SelectedHinge.get_pickable_Point(), SelectedHinge.get_element());
      SelectedHinge.compute_Rdistance_fromP1();
      SelectedHinge.get_element().SetHinge(SelectedHinge.distance());
      // MoveHinge receives the new element's hinge count after SetHinge has added this hinge's
      // record.
      SelectedHinge.get_element().MoveHinge(SelectedHinge.distance(), SelectedHinge.get_element().N_hinges);
      return true;
    }
    else {
       return false;
     }
  }
  else {
	return false;
  }
  return false;
	}

	/**
	 * Empties only the first model's hinge list; other cases keep theirs.
	 */
	public void destroyAll() {
		if (!control.models_hinges[0].isEmpty())
			control.models_hinges[0].removeAllElements();
	}

	/**
	 * Nothing is drawn for Truss models. Iteration runs over a clone, so hinges whose element is
	 * missing from the model's element list can be removed from the real list mid-loop. Hinges
	 * with a null element are kept but not drawn.
	 */
	public void represent(Graphics2D g2d, int chosencase) {
	 if (!Control.States[chosencase].Truss) {
		Enumeration ehinges = ((Vector) control.models_hinges[chosencase].clone()).elements();
		Hinge_object h;
		while (ehinges.hasMoreElements()) { // free  hinges
			h = (Hinge_object) ehinges.nextElement();
			if (h.get_element() != null) {
				if (control.models_elements[chosencase].contains(h.get_element())) {
					h.represent(g2d);
				}
				else {
					control.models_hinges[chosencase].remove(h);
				}
			}
		}
	 }
	}
}

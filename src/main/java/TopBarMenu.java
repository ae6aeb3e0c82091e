/**
 * Implementers hand out two TopBarJMenu objects, through getMenu and getPrefMenu.
 */
interface TopBarMenu 
{
   TopBarJMenu getMenu();
   TopBarJMenu getPrefMenu();
}

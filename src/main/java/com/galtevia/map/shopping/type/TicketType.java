package com.galtevia.map.shopping.type;

public enum TicketType {
    /**
     * Each trailing note names the constant before it, though Javadoc attaches it to the next.
     */
    UNUSE,/**未使用**/USE,/**已使用**/OVER/**已过期**/
}

/*
 * Holds one calendar event as four strings: id, date, title and details. The constructor fills all
 * four, and each has a getter and setter. calender_event builds one of these per JSON item, and
 * its adapter reads the values back.
 */
package in.elviria.schoolmanager;

public class calenderEventParser {
    private String eventdate,event,eventdetails,eventid;


    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }


    public String getEventdate() {
        return eventdate;
    }

    public void setEventdate(String eventdate) {
        this.eventdate = eventdate;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEventdetails() {
        return eventdetails;
    }

    public void setEventdetails(String eventdetails) {
        this.eventdetails = eventdetails;
    }

    /**
     * Parameter order is id, date, title, details, which differs from the order the fields are
     * declared in.
     */
    public calenderEventParser(String eventid,String eventdate,String event,String eventdetails) {
        this.eventid=eventid;
        this.eventdate=eventdate;
        this.event=event;
        this.eventdetails=eventdetails;

    }

}

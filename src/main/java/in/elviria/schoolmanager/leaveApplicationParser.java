/*
 * Holds one leave application's student and date details as seven read-only strings set in the
 * constructor.
 */
package in.elviria.schoolmanager;

public class leaveApplicationParser {
    private String name, fathername, leaveApplication_reason, start_date, last_date, sr_no, leavedate;

    /**
     * All seven parameters are Strings, so the compiler cannot catch swapped arguments; callers
     * must pass them in this exact order, from name through leavedate, and each is kept as given,
     * null included.
     */
    public leaveApplicationParser(String name, String fathername, String leaveApplication_reason, String start_date, String last_date, String sr_no, String leavedate) {
        this.name = name;
        this.fathername = fathername;
        this.leaveApplication_reason = leaveApplication_reason;
        this.start_date = start_date;
        this.last_date = last_date;
        this.sr_no = sr_no;
        this.leavedate = leavedate;
    }

    public String getName() {
        return name;
    }

    public String getFathername() {
        return fathername;
    }

    public String getLeaveApplication_reason() {
        return leaveApplication_reason;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getLast_date() {
        return last_date;
    }

    public String getSr_no() {
        return sr_no;
    }

    public String getLeavedate() {
        return leavedate;
    }
}

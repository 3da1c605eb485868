// Stand-in for the CA security SDK's distinguished name bean (the SDK's own classes are not in the tree): the parts of a certificate's name.
package ccit.security.bssp.bean;

public class DNInfo {
    private String cn;
    private String ou;
    private String o;
    private String l;
    private String s;
    private String c;
    private String email;

    public void setCN(String cn) { this.cn = cn; }
    public void setOU(String ou) { this.ou = ou; }
    public void setO(String o) { this.o = o; }
    public void setL(String l) { this.l = l; }
    public void setS(String s) { this.s = s; }
    public void setC(String c) { this.c = c; }
    public void setEMail(String email) { this.email = email; }

    /** The name as text, most specific part first: "CN=..., OU=..., O=..., L=..., S=..., C=..., E=...", parts set only. */
    public String getDN() {
        StringBuilder dn = new StringBuilder();
        String[][] parts = { { "CN", cn }, { "OU", ou }, { "O", o }, { "L", l }, { "S", s }, { "C", c }, { "E", email } };
        for (String[] part : parts) {
            if (part[1] != null) {
                dn.append(dn.length() == 0 ? "" : ", ").append(part[0]).append('=').append(part[1]);
            }
        }
        return dn.toString();
    }
}

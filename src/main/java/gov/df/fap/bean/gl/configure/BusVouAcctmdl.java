package gov.df.fap.bean.gl.configure;

public class BusVouAcctmdl {

}

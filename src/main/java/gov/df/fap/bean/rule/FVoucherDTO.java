package gov.df.fap.bean.rule;

public class FVoucherDTO {

}

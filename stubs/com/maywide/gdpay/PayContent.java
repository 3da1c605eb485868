// Stand-in for the Guangdong cable pay SDK's request beans (a billing SDK, not rebuilt): the request is built and handed to no one.
package com.maywide.gdpay;

public class PayContent {
    private CustInfo custInfo;
    private OrderInfo orderInfo;
    private String noticeAction;
    private double totalFee;
    private String accessCode;
    private String feeCode;
    private String isOrder;
    private String dataSign;
    private String payments;
    private String redirectUrl;

    public void setCustInfo(CustInfo custInfo) {
        this.custInfo = custInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setNoticeAction(String noticeAction) {
        this.noticeAction = noticeAction;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    public void setPayments(String payments) {
        this.payments = payments;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public static class CustInfo {
        private String cardNo;
        private String catvid;
        private String city;
        private String custid;
        private String custname;
        private String equtype;
        private String gdNo;
        private String gdnoid;
        private String servid;

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCatvid(String catvid) {
            this.catvid = catvid;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCustid(String custid) {
            this.custid = custid;
        }

        public void setCustname(String custname) {
            this.custname = custname;
        }

        public void setEqutype(String equtype) {
            this.equtype = equtype;
        }

        public void setGdNo(String gdNo) {
            this.gdNo = gdNo;
        }

        public void setGdnoid(String gdnoid) {
            this.gdnoid = gdnoid;
        }

        public void setServid(String servid) {
            this.servid = servid;
        }
    }

    public static class OrderInfo {
        private String orderNo;
        private java.util.List<Product> productList;

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setProductList(java.util.List<Product> productList) {
            this.productList = productList;
        }

        public static class Product {
            private String count;
            private double fee;
            private String keyno;
            private String productName;
            private String unit;
            private double unit_price;
            private String equtype;

            public void setCount(String count) {
                this.count = count;
            }

            public void setFee(double fee) {
                this.fee = fee;
            }

            public void setKeyno(String keyno) {
                this.keyno = keyno;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setUnit_price(double unit_price) {
                this.unit_price = unit_price;
            }

            public void setEqutype(String equtype) {
                this.equtype = equtype;
            }
        }
    }
}

package com.galtevia.map.shopping.type;

public enum OrderType {
    AlL,/**全部**/UNFK,/**待付款**/UNPS,/**待收货**/UNQH,/**待签回**/UNPJ;/**待评价**/
}
